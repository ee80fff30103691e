/*
 * Subclasses supply onEffectInfo and onFailure. load starts a new thread per call, fetches url
 * through CachedFetcher, parses the text and takes the first object of its data array, then posts
 * to the main looper. An unparsable answer, a missing or empty data array, or a first element that
 * isn't an object all lead to onFailure.
 */
package com.obvotra.components.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.data.CachedFetcher;

import org.json.JSONObject;

/**
 * Fetches one effect's record ({"data":[effect]}) off the UI thread and hands it to onEffectInfo on
 * the UI thread, or calls onFailure.
 */
public abstract class EffectInfo {

	protected final Context context;

	public EffectInfo(Context context) {
		this.context = context;
	}

	public abstract void onEffectInfo(JSONObject effect);

	public abstract void onFailure();

	public void load(final String url) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = new CachedFetcher(context).fetch(url, 0L);
				JSONObject response = Utils.parseJSON(text);
				final JSONObject effect = response != null && response.optJSONArray("data") != null
						? response.optJSONArray("data").optJSONObject(0) : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (effect != null) onEffectInfo(effect);
						else onFailure();
					}
				});
			}
		}).start();
	}
}
