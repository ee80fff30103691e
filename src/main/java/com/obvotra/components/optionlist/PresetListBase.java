/*
 * Base option-list activity for presets of font, colour, stroke and shadow settings, fetched page
 * by page from the API or from search. clearAdapter rebuilds both the presets list and the option
 * rows, seeded with the built-in default when showDefaultPreset allows it. PresetLoader, started
 * on a new thread by startLoading and loadNextPage, then appends each accepted preset to both in
 * the same order. That ordering keeps presets.get(position) matching the tapped row in
 * putPresetExtras. Subclasses handle a chosen preset in onPresetSelected.
 */
package com.obvotra.components.optionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.search.SearchUrls;
import com.obvotra.components.views.OptionView;
import com.obvotra.components.data.CachedFetcher;
import com.obvotra.components.config.UrlConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PresetListBase extends OptionListActivity {
	
	/**
	 * Parallel to the option rows: index i holds the preset shown at option position i.
	 */
	ArrayList<PresetItem> presets;
	/**
	 * Page to fetch next, starting at 1; only PresetLoader advances it, after a non-empty page.
	 */
	int currentPage;
	/**
	 * PresetLoader clears this when a page is empty or fails, and startLoading sets it again.
	 */
	boolean hasMore;
	/**
	 * PresetLoader passes this, with each preset's notsupported value, to
	 * PresetUtils.isNotSupported.
	 */
	String lang;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Utils.logDebug("OptionList", "onCreate");

		setThumbnailSize(300, 100);
		setDefaultImage(DrawableIds.default_preset);
		setPlaceholderImage(DrawableIds.white_preset);

		lang = Utils.getLocaleLanguage(this);
		
		// Runs before super.onCreate, so the presets list and the default row exist before the
		// base activity sets itself up.
		clearAdapter();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void clearAdapter() {
		
		Utils.logDebug("OptionList", "clearAdapter");
		
		presets = new ArrayList<PresetItem>();
		String[] optionIds = {};
		String[] previews = {};
		String[] labels = {};
		boolean[] isLocked = {};
		
		// When shown, the default preset sits at position 0 in presets and in every option array;
		// otherwise all of them start empty.
		if (showDefaultPreset())
		{
			PresetItem defaultPreset = getDefaultPreset(this);
			
			presets.add(defaultPreset);
			
			optionIds = new String[]{
					defaultPreset.id,
			};
			
			previews = new String[]{
					getPreviewUrl(defaultPreset.id)
			};
			
			labels = new String[]
					{
							defaultPreset.title,
			};
			isLocked = new boolean[] {defaultPreset.locked};
		}
		initOptions(getString(StringIds.select_font_preset), optionIds, labels, previews, isLocked);
		
		super.clearAdapter();
	}

    /**
     * Ids "" and "0" (the built-in default) have no preview and get the string "None". For
     * example, id "42" maps to the CDN base plus /cdn/images/superbanner_presets_previews/42.jpg.
     */
    String getPreviewUrl(String presetId) {
        if (!presetId.equals("") && !presetId.equals("0"))
			return UrlConfig.getCdnBaseUrl(this) + "/cdn/images/superbanner_presets_previews/" + presetId + ".jpg";
		else
			return "None";
    }

    /**
     * Returns the page's presets, an empty array when the data array is empty, or null when
     * fetching or parsing fails. Slots can be null for items that were skipped or malformed.
     */
    final PresetItem[] loadPresets(int currentPage) {
		
		CachedFetcher fetcher = new CachedFetcher(getBaseContext());
		Utils.logDebug("OptionList", "SEARCH_MODE: " + searchMode);
		String url = UrlConfig.getApiBaseUrl(this) + "/json/banner_presets/" + currentPage;
		// Search mode places the page number between the two URL parts from SearchUrls, so page 3
		// becomes parts[0] + "3" + parts[1].
		if (searchMode)
		{
			String[] searchUrlParts = SearchUrls.getUrlParts(this, this.searchQuery, "presets");
			url = searchUrlParts[0] + currentPage + searchUrlParts[1];
		}
		// The cached response is reused for a day.
		String data = fetcher.fetch(url, DateUtils.DAY_IN_MILLIS);
		PresetItem[] presets;
		try {
			JSONObject jObj = Utils.parseJSONOrThrow(data);

			JSONArray response = jObj.getJSONArray("data");

            if (response != null && response.length() != 0) {
                // The array is sized to the whole response, so items skipped below leave null
                // slots, which PresetLoader ignores.
                presets = new PresetItem[response.length()];
                for (int i = 0; i < response.length(); i++) {
                    try {
						String preset_id;

						if (searchMode)
						{
							// Search results cover several apps; only items with app "presets" are
							// kept, and their id is read from effid instead of id.
							if (!response.getJSONObject(i).optString("app").equals("presets"))
								continue;

							preset_id = Utils.getJsonString(response.getJSONObject(i), "effid", "");
						}
						else
							preset_id = Utils.getJsonString(response.getJSONObject(i), "id", "");

						String title = Utils.getJsonString(response.getJSONObject(i), "title", "");
                        String tag = Utils.getJsonString(response.getJSONObject(i), "tag", "");
                        // Apart from font_id, missing fields fall back to the same values that
                        // buildDefaultPreset uses.
                        String font_id = Utils.getJsonString(response.getJSONObject(i), "font_id", "9");
                        String color = Utils.getJsonString(response.getJSONObject(i), "color", "solid");
                        String color1 = Utils.getJsonString(response.getJSONObject(i), "color1", "FFFFFF");
                        String color2 = Utils.getJsonString(response.getJSONObject(i), "color2", "000000");
                        String texture_id = Utils.getJsonString(response.getJSONObject(i), "texture_id", "");
                        String stroke = Utils.getJsonString(response.getJSONObject(i), "stroke", "false");
                        String stroke_color = Utils.getJsonString(response.getJSONObject(i), "stroke_color", "000000");
                        String stroke_width = Utils.getJsonString(response.getJSONObject(i), "stroke_width", "2");
                        String shadow = Utils.getJsonString(response.getJSONObject(i), "shadow", "blur");
                        String shadow_size = Utils.getJsonString(response.getJSONObject(i), "shadow_size", "normal");
                        String shadow_color = Utils.getJsonString(response.getJSONObject(i), "shadow_color", "000000");
                        String glossy = Utils.getJsonString(response.getJSONObject(i), "glossy", "true");
                        String alignment = Utils.getJsonString(response.getJSONObject(i), "alignment", "center");
                        String transparency = Utils.getJsonString(response.getJSONObject(i), "transparency", "0");
						String notsupported = Utils.getJsonString(response.getJSONObject(i), "notsupported", "");

						// Any tag other than "free", including a missing one, locks the preset.
						boolean locked = ! tag.equals("free");
						
						Utils.logDebug("OptionList", "title: " + title);
						Utils.logDebug("OptionList", "preset_id: " + preset_id);
						Utils.logDebug("OptionList", "locked: " + locked);
						Utils.logDebug("OptionList", "font_id: " + font_id);
						Utils.logDebug("OptionList", "color: " + color);
						Utils.logDebug("OptionList", "color1: " + color1);
						Utils.logDebug("OptionList", "color2: " + color2);
						Utils.logDebug("OptionList", "texture_id: " + texture_id);
						Utils.logDebug("OptionList", "stroke: " + stroke);
						Utils.logDebug("OptionList", "stroke_color: " + stroke_color);
						Utils.logDebug("OptionList", "stroke_width: " + stroke_width);
						Utils.logDebug("OptionList", "shadow: " + shadow);
						Utils.logDebug("OptionList", "shadow_size: " + shadow_size);
						Utils.logDebug("OptionList", "shadow_color: " + shadow_color);
						Utils.logDebug("OptionList", "glossy: " + glossy);
						Utils.logDebug("OptionList", "alignment: " + alignment);
						Utils.logDebug("OptionList", "transparency: " + transparency);
						Utils.logDebug("OptionList", "notsupported: " + notsupported);
						
						// A row with id "0" is replaced by this activity's default preset, so
						// overrides of getDefaultPreset apply to it too.
						if (preset_id.equals("0"))
						{
							presets[i] = getDefaultPreset(this);
						}
						else
						{
							presets[i] = new PresetItem(title, preset_id, font_id, color, color1, color2, texture_id, stroke, stroke_color, stroke_width,
								shadow, shadow_size, shadow_color, glossy,
								alignment, transparency, notsupported, locked);
						}

                    } catch (JSONException e) {
                        // A malformed item leaves its slot null while the rest of the page is
                        // still read.
                        Utils.logThrowable(e);
                    }
                }
            } else {
                Utils.logError("getPreset", "Error getting data xml");
                presets = new PresetItem[0];
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
            presets = null;
        }

		return presets;
	}

	/**
	 * Every thread started below shares this one loader, and its synchronized run makes page loads
	 * happen one at a time.
	 */
	private Runnable loader = new PresetLoader(this);

	@Override
	public synchronized void startLoading() {
		currentPage = 1;
		hasMore = true;

		Utils.logDebug("OptionList", "currentPage: " + currentPage);
		new Thread(loader).start();
	}

	@Override
	public synchronized void loadNextPage()
	{
		Utils.logDebug("OptionList", "currentPage: " + currentPage);
		new Thread(loader).start();
	}
	
	@Override
	public void hideLoadingView(OptionViewHolder holder, OptionView view)
	{
		holder.loadingView.setVisibility(View.GONE); //hides the loading view
	}

	@Override
	public String getListName()
	{
		return "OptionListPresets";
	}

	@Override
	protected void putPresetExtras(OptionView option, int position, Intent data) {
		
		// In search mode only the ask_preset flag is set, and onPresetSelected is not called.
		data.putExtra("ask_preset", searchMode);
		if (!searchMode)
			onPresetSelected(presets.get(position), data);
	}
	
	public abstract void onPresetSelected(PresetItem preset, Intent data);

	/**
	 * The built-in preset: id "0", unlocked, using PresetUtils' default font for the context and
	 * fixed style values.
	 */
	public static PresetItem buildDefaultPreset(Context c) {

		Utils.logDebug("OptionList", "DefaultAbs");
		String font_id = PresetUtils.getDefaultFontId(c); 
		
		return new PresetItem("Default", "0", font_id, "solid", "FFFFFF", "000000",
				"", "false", "000000", "2",
				"blur", "normal", "000000", "true",
				"center", "0", "", false);
	}
	
	/**
	 * Overridable hook used both for the seeded default row and for server rows with id "0".
	 */
	public PresetItem getDefaultPreset(Context c) {
		return buildDefaultPreset(c);
	}

	/**
	 * Subclasses return false to start the list without the default row.
	 */
	public boolean showDefaultPreset() 
	{
		return true;
	}
}
