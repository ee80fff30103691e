/*
 * Background Runnable that fetches the adapter's URL, reads the "data" JSON array and builds one
 * LazyAdapterObject per entry through the adapter. Results are appended to the adapter's items
 * only if it is not yet loaded; then it is marked loaded and the success Runnable is posted. An
 * empty or missing response, an empty array or a top-level parse failure posts the error Runnable
 * instead. Each post is skipped when the adapter has no activity.
 */
package com.obvotra.components.related;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RelatedLoader implements Runnable {

	private Object lock;

	final RelatedAdapter relatedAdapter;

	RelatedLoader(RelatedAdapter adapter) {
		relatedAdapter = adapter;
		lock = new Object();
	}

	@Override
	public synchronized void run() {
		// Lowers this thread's priority so the fetch does not compete with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		List<LazyAdapterObject> elements= new ArrayList<LazyAdapterObject>();

		Utils.logDebug("RelatedAdapter", "url " + relatedAdapter.url);
		String response = relatedAdapter.fetcher.fetch(relatedAdapter.url, relatedAdapter.cacheAge);
		if (response == null || response.equals("")) {
			Utils.logError("RelatedAdapter", "Response Null or Empty");
			if (relatedAdapter.activity!=null)
				relatedAdapter.activity.runOnUiThread(relatedAdapter.errorRunnable);
		} else {
			try {
      				Utils.logDebug("RelatedAdapter", "Response: " + response);

      				JSONObject obj = Utils.parseJSONOrThrow(response);
                    JSONArray jsonArray =  obj.getJSONArray("data");
      				if (jsonArray.length()==0) {
      		                Utils.logError("RelatedAdapter", "jsonArray Empty");
						if (relatedAdapter.activity!=null)
      			          		relatedAdapter.activity.runOnUiThread(relatedAdapter.errorRunnable);
      				} else {
                        // An entry that throws or yields null is logged and skipped; for example,
                        // 3 entries with 1 bad one add 2 items and still report success.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject e = jsonArray.getJSONObject(i);

                                LazyAdapterObject lazyAdapterObject = relatedAdapter.parseItem(relatedAdapter.activity, e);
                                if (lazyAdapterObject != null)
                                    elements.add(lazyAdapterObject);
                                else
                                    Utils.logError("RelatedAdapter", "LazyAdapterObject was Null: Failed to construct LazyAdapterObject");
                            } catch (JSONException e) {
                                Utils.logError("RelatedAdapter", "JsonOBJECT ERROR");
                                Utils.logThrowable(e);
                            }
                        }
					Utils.logDebug("GET XML", "waiting lock");
					synchronized (lock) {
						// Items are added and the adapter marked loaded only while it is not
						// loaded, so a second successful run adds nothing.
						if (!relatedAdapter.isLoaded()) {
							for (int i = 0; i < elements.size(); i++) {
								relatedAdapter.items.add(elements.get(i));
							}
							relatedAdapter.setLoaded(true);
							if (relatedAdapter.activity!=null)
				                		relatedAdapter.activity.runOnUiThread(relatedAdapter.successRunnable);
						}
					}

      				}
			} catch (Exception e) {
				Utils.logThrowable(e);
				Utils.logError("FragmentMainLazy", "exception in parsing json response: " + response);
				if (relatedAdapter.activity!=null)
		        		relatedAdapter.activity.runOnUiThread(relatedAdapter.errorRunnable);
			}
		}

	}


}
