/*
 * Keeps one process-wide list of PrefixEntry records, stored as a JSON array under "prefix_table"
 * in the default SharedPreferences. getInstance creates the instance on first use, and its
 * constructor starts a PrefixTableLoader thread. That thread parses the stored text, keeps only
 * rows with an existing image file and a usable URL pair, assigns the list to prefixes and writes
 * it back. prefixes stays null until that thread assigns it. reload empties the list and
 * overwrites the stored text.
 */
package com.obvotra.components.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefixTable {

    private static PrefixTable instance = null;
    /**
     * Never edited in place here: the loader thread assigns a freshly parsed list, and reload
     * assigns an empty one.
     */
    LinkedList<PrefixEntry> prefixes = null;

    Context context;
    private PrefixTable(Context context) {
        this.context = context;
        loadAsync();
    }

    public static void reloadTable(Context c){
    	getInstance(c).reload();
    }

    public static PrefixTable getInstance(Context c) {
        if(instance == null) {
            // Keeping the application context stops the singleton from holding on to whichever
            // activity first asked for it.
            instance = new PrefixTable(c.getApplicationContext());
        }
        return instance;
    }

    private LinkedList<PrefixEntry> newList() {
        return new LinkedList<PrefixEntry>();
    }

    private void resetTable() {
        prefixes = newList();
    }

    /**
     * Drops every entry and persists the empty table, so the stored text becomes "[]" and later
     * loads also start empty.
     */
    public void reload() {
        resetTable();
        save();
    }

    /**
     * Uses a synchronous commit, so the preferences write has finished by the time save returns.
     */
    final void save() {
        String prefixTable = serializeTable(prefixes);

        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();

        sp.putString("prefix_table", prefixTable);

        Utils.logDebug("PrefixTable", "saved!!! " + prefixTable);

        sp.commit();
    }
    
    private void loadAsync() {
    	Runnable loader = new PrefixTableLoader(this);
    	new Thread(loader).start();
    }

    /**
     * Text that is not a JSON array, and elements that are not objects, are logged and skipped;
     * the result is a shorter or empty list rather than an error. Missing fields read as 0 or "",
     * which addPrefix rejects where they are required.
     */
    LinkedList<PrefixEntry> parseTable(String inJson) {
        LinkedList<PrefixEntry> tempPrefixes = newList();
        JSONArray jArray = null;

        try {
            jArray = new JSONArray(inJson);
        } catch (Exception e) {
            Utils.logError("PrefixTable", "Error parsing input row_prefix json");
            Utils.logThrowable(e);
        }

        if (jArray != null)
        {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject row = null;
                try {
                    row = jArray.getJSONObject(i);
                } catch (JSONException e) {
                    Utils.logThrowable(e);
                    Utils.logError("PrefixTable", "Error parsing input row_prefix json");
                }

                if (row != null)
                {
                    long last_modified = row.optLong("last_modified");
                    String image_path = row.optString("image_path");
                    String prefix = row.optString("prefix");
                    String root_url = row.optString("root_url");
                    String hd_prefix = row.optString("hd_prefix");
                    String hd_root_url = row.optString("hd_root_url");
                    String width = row.optString("width");
                    String height = row.optString("height");

                    Utils.logDebug("PrefixTable", "row found: imagepath " + image_path + " prefix " + prefix +
                            " root_url " + root_url + " hd_prefix " + hd_prefix + " hd_root_url " + hd_root_url +
                            " width " + width + " height " + height);

                    addPrefix(tempPrefixes, image_path, last_modified, root_url, prefix, hd_root_url,
                            hd_prefix, width, height);
                }
            }
        }

        return tempPrefixes;
    }

    /**
     * Null entries and entries with an empty image path are left out. An entry that fails to
     * serialize is logged and skipped, and the rest are still written.
     */
    private String serializeTable(LinkedList<PrefixEntry> prefixes) {
        JSONArray jArray = new JSONArray();

        for (PrefixEntry pe : prefixes)
        {
            JSONObject jObj = new JSONObject();
            if (pe != null)
            {
                try {
                    if (!pe.imagePath.equals(""))
                    {
                        jObj.put("last_modified", pe.lastModified);
                        jObj.put("image_path", pe.imagePath);
                        jObj.put("prefix", pe.prefix);
                        jObj.put("root_url", pe.rootUrl);
                        jObj.put("hd_prefix", pe.hdPrefix);
                        jObj.put("hd_root_url", pe.hdRootUrl);
                        jObj.put("width", pe.width);
                        jObj.put("height", pe.height);
                        jArray.put(jObj);
                    }
                } catch (Exception e)
                {
                    Utils.logError("PrefixTable", "prefix loading error " + pe);
                    if (pe != null)
                    {
                        Utils.logError("PrefixTable", "prefix image_path " + pe.imagePath);
                    }

                    Utils.logThrowable(e);
                }
            }
        }

        return jArray.toString();
    }

    /**
     * A row is accepted only if its image file exists, last_modified is positive, and at least one
     * of the prefix/root_url or hd_prefix/hd_root_url pairs is fully non-empty. For example,
     * prefix "p" with an empty root_url still passes when both HD fields are set. Returns whether
     * the row was added.
     */
    private boolean addPrefix(LinkedList<PrefixEntry> tempPrefixes, String image_path, long last_modified,
                              String root_url, String prefix, String hd_root_url, String hd_prefix, String width,
                              String height) {

        boolean result = false;

        if (!image_path.equals("") && new File(image_path).exists()
                && last_modified > 0
                && ((prefix != null && !prefix.equals("") && root_url != null && !root_url.equals(""))
                || (hd_prefix != null && !hd_prefix.equals("") && hd_root_url != null && !hd_root_url.equals("")))) {

            PrefixEntry pe = new PrefixEntry(this, image_path, last_modified, root_url, prefix, hd_root_url, hd_prefix,
                    width, height);

            // debug builds add each entry 20 times
            if (AppConfig.debugPrefixTable)
            {
                // The 19 adds here and the one below all insert the same object, not copies.
                for (int i=0; i<19; i++)
                    tempPrefixes.add(pe);
            }

            tempPrefixes.add(pe);
            Utils.logDebug("PrefixTable", "load prefix " + prefix + " imagepath " + image_path);
            result = true;
        } else
            Utils.logDebug("PrefixTable", "load prefix  " + prefix + " imagepath " + image_path + " failed miserably!");

        return result;
    }
}
