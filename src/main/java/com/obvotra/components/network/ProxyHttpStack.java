/*
 * A Volley stack that hands every request and its extra headers, unchanged, to a HurlStack and
 * returns that stack's response. IOException and AuthFailureError pass straight through.
 */
package com.obvotra.components.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

/**
 * Volley's HTTP stack for the app's request queue, made with the app's HTTP client; the requests
 * themselves go through HttpURLConnection.
 */
public class ProxyHttpStack extends BaseHttpStack {

	private final com.a.b.ah client;
	/**
	 * One HurlStack per instance, reused by every request.
	 */
	private final HurlStack stack = new HurlStack();

	public ProxyHttpStack(com.a.b.ah client) {
		this.client = client;
	}

	@Override
	public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		return stack.executeRequest(request, additionalHeaders);
	}
}
