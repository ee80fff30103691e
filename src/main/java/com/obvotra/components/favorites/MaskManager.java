/*
 * Lazily created singleton holding the list of saved masks. On first getInstance it keeps the
 * application context and parses the "saved_masks" JSON array from default shared preferences into
 * MaskEntry objects, keeping only entries whose files still exist. masks stays null when nothing
 * was saved; clearMasks replaces it with an empty list.
 */
package com.obvotra.components.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaskManager {
	
	private Context context;
	
	List masks= null;
	
	private static MaskManager instance;
	
	public static MaskManager getInstance(Context c) {
		if (instance==null) {
			// The application context is kept so the singleton does not hold an activity.
			instance = new MaskManager(c.getApplicationContext());
		}
		
		return instance;
	}
	
	private MaskManager(Context c) {
		context = c;
		
		loadSavedMasks();
	}
	
	private void resetList() {
		masks = new ArrayList(100);
	}
	
	public void clearMasks() {
		resetList();
	}
	
	private List parseMasks(String maskStr) {
		JSONArray jArray = null;
		try {
			jArray = new JSONArray(maskStr);		
		} catch (Exception e) {
			Utils.logError("Masks", "Error parsing input masks json");
			Utils.logThrowable(e);
		}
		
		// The list is reset even when parsing failed, so bad JSON yields an empty list rather than
		// null.
		resetList();
		
		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = null;
				try {
					jObject = jArray.getJSONObject(i);
				} catch (JSONException e) {
					Utils.logThrowable(e);
					Utils.logError("Masks", "Error parsing input masks json");
				}
				
				if (jObject != null) {
					int index = jObject.optInt("index");
					String maskPath = jObject.optString("mask_path");
					String imagePath = jObject.optString("image_path");
					String areaPath = jObject.optString("area_path");
					// Missing bounds default to left and top 1, right and bottom 0.
					RectF r = new RectF(
							(float) jObject.optDouble("minRectLeft", 1),
							(float) jObject.optDouble("minRectTop", 1),
							(float) jObject.optDouble("minRectRight", 0),
							(float) jObject.optDouble("minRectBottom", 0));
					
					
					Utils.logDebug("Masks", "mask found "+index+" imagepath "+imagePath+" ap "+areaPath+" mp "+maskPath+" r "+r.toString());
					
					if (!imagePath.equals("")) {
						Utils.logDebug("Masks", " "+new File(maskPath).exists()+" AND "+maskPath.endsWith(Integer.toString(index)));
						// The suffix test is plain text, so index 1 also accepts a path ending in
						// "11".
						if (new File(maskPath).exists() && maskPath.endsWith(Integer.toString(index))) {
							Utils.logDebug("Masks", " "+areaPath.equals("")+" OR  "+new File(areaPath).exists()+" AND "+areaPath.endsWith(Integer.toString(index)));
							// && binds tighter than ||: an empty area path passes, otherwise the
							// file must exist and end with the index.
							if (areaPath.equals("") || new File(areaPath).exists() && areaPath.endsWith(Integer.toString(index))) {
								
								MaskEntry me = new MaskEntry(this, index, imagePath, maskPath, areaPath, r);
								masks.add(me);
								
								Utils.logDebug("Masks", "load mask index "+index+" imagepath "+imagePath);
								continue;
							}
						}
					}
					Utils.logDebug("Masks","loadmask index "+index+" imagepath "+imagePath+" failed miserably!");
					
				}
			}
		}
		
		return masks;
	}
	
	private void loadSavedMasks() {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		String maskStr = p.getString("saved_masks", "");
		
		// With no saved string, parsing is skipped and masks keeps its prior value.
		if (!maskStr.equals("")) {
			masks = parseMasks(maskStr);
		}
		
		if (masks != null) {
			Utils.logDebug("Masks", "loaded!!! "+maskStr+" size now "+masks.size());
		}
	}

}
