/*
 * Fetches a JSON list of news messages off the main thread and keeps only entries aimed at this
 * app. Then, on the main thread, it shows a dialog for each message that is new, recent and
 * targeted. Newness is measured against manager.lastNewsId, and the highest id seen is written
 * through the manager's preferences editor so later runs skip those messages. Expiry uses a
 * dd/MM/yy creation date plus seven days, and update messages appear only when their version is
 * higher than the installed versionName.
 */
package com.obvotra.components.dialogs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.obvotra.components.StringIds;
import com.obvotra.components.data.CachedFetcher;
import com.obvotra.components.favorites.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageFetchTask extends AsyncTask<String, Void, List> {

    final NewsManager manager;

    MessageFetchTask(NewsManager manager){
        this.manager = manager;
    }

    /**
     * Runs on a worker thread; only the first url is used.
     */
    @Override
    protected List doInBackground(String... url) {
        return fetchMessages(url);
    }

    /**
     * Runs on the main thread, which is where dialogs may be shown.
     */
    @Override
    protected void onPostExecute(List appMessageList) {
        processMessages(appMessageList);
    }

    protected List fetchMessages(String... url){
        List appMessageList = new LinkedList<>();
        // A cached response younger than a day is reused.
        CachedFetcher fetcher = new CachedFetcher(manager.context);
        String jsonData = fetcher.fetch(url[0], DateUtils.DAY_IN_MILLIS);
        // A null or empty response yields an empty list, so nothing is shown and the stored id
        // stays the same.
        if (jsonData != null && ! jsonData.equals("")) {
            try {
                JSONObject jObject = Utils.parseJSONOrThrow(jsonData);
                // The payload must be an object holding a data array; otherwise the outer catch
                // logs the error and the list stays empty.
                JSONArray jArray = jObject.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // id is required, so an entry without it throws and is skipped by the
                        // inner catch; the other fields default to an empty string when missing.
                        String id = jArray.getJSONObject(i).getString("id");
                        String date = jArray.getJSONObject(i).optString("created_at");
                        String type =  jArray.getJSONObject(i).optString("type_message");
                        String title =  jArray.getJSONObject(i).optString("title");
                        String message =  jArray.getJSONObject(i).optString("message");
                        String url_follow =  jArray.getJSONObject(i).optString("follow_url");
                        String targets =  jArray.getJSONObject(i).optString("target");
                        String other =  jArray.getJSONObject(i).optString("other");

                        // Untargeted entries are dropped here and never raise lastReaded.
                        if (isTargeted(targets)) {
                            AppMessage ad = new AppMessage(manager, id, date, type, title, message, url_follow, targets, other);
                            appMessageList.add(ad);
                        }

                    } catch (JSONException e) {
                        Utils.logError("json", "JSON ERROR");
                        Utils.logThrowable(e);
                    }
                }
            } catch (JSONException e) {
                Utils.logError("OtherApps", "JSONException");
                Utils.logThrowable(e);
            }
        }
        return appMessageList;
    }

    protected void processMessages(List appMessageList){
        // Tracks the highest numeric id among the kept messages while passing every message on;
        // handleMessage does the filtering. Example: ids 7, 9 and 8 with lastNewsId 8 give
        // lastReaded 9, only message 9 is shown, and 9 is stored.
        int lastReaded = 0;
        for (Object a : appMessageList) {
            AppMessage app = (AppMessage) a;
            lastReaded = Math.max(Integer.parseInt(app.id), lastReaded);
            handleMessage(app);
        }
        if(lastReaded > manager.lastNewsId) {
            // commit writes synchronously, so the new id is saved before this method returns.
            manager.editor.putInt("lastReadedNew", lastReaded);
            manager.editor.commit();
        }
    }

    private void handleMessage(AppMessage app){
        if (Integer.parseInt(app.id) > manager.lastNewsId && !isExpired(app.createdAt) && isTargeted(app.target)) {

            // An update message whose version is not above the local one shows nothing; unknown
            // types fall through to the neutral dialog.
            if (app.type.equals("update")) {
                if (isUpdateNewer(app.other))
                    manager.showGooglePlayDialog(app.title, app.message, app.followUrl);
            } else if (app.type.equals("info")) {
                manager.showOkDialog(app.title, app.message,app.followUrl);
            }
            else
                manager.showNeutralDialog(app.title, app.message,app.followUrl);

        }
    }

    /** Checks to see if a date is older than a week
     * @param date
     * @return boolean
     */
    private boolean isExpired(String date){
        // A missing or malformed date throws ParseException and counts as expired, so that message
        // is never shown. A message dated day D is parsed as midnight of D and stays fresh until
        // midnight of D plus seven days.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.US);
            Date creation_date = formatter.parse(date);
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(creation_date);
            cal.add(Calendar.DATE, 7);
            Date expire_date = cal.getTime();
            if(expire_date.compareTo(today) < 0)
                return true;
        } catch (ParseException e) {
            Utils.logThrowable(e);
            return true;
        }
        return false;
    }

    /** Checks to see if a message is targeted to user app or all users
     * @param targets All targets that message is directed to
     * @return boolean
     */
    private boolean isTargeted(String targets){
        // Targets are comma-separated and compared exactly, with no trimming, so " all" does not
        // match.
        StringTokenizer st = new StringTokenizer(targets,",");
        String app_name =  manager.context.getString(StringIds.package_name);
        // Keeps the part after the last dot of the package_name string; a name like a.b.c gives c,
        // which matches the target c@android.
        app_name = app_name.substring(app_name.lastIndexOf('.') + 1);
        while (st.hasMoreElements()) {
            String target = (String)st.nextElement();
            if (target.equals("all") || target.equals("android") || target.equals(app_name + "@android")) {
                return true;
            }
        }
        return false;
    }

    /** Checks to see if there is an update available
     * @param other_version App message version in json file
     * @return boolean
     */
    private boolean isUpdateNewer(String other_version) {
        // Both versions are parsed as floats, and any failure sets both to zero, which makes the
        // result false. Example: other 2.1 against local 2.0 gives true, while a versionName like
        // 2.1.3 fails to parse and gives false.
        Float versionCode = 0.0f;
        Float localVersionCode = 0.0f;
        try {
            versionCode = Float.parseFloat(other_version);
            PackageInfo pInfo = manager.context.getPackageManager().getPackageInfo(manager.context.getPackageName(), 0);
            String version = pInfo.versionName;
            localVersionCode = Float.parseFloat(version);
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0.0f;
            localVersionCode = 0.0f;
            Utils.logThrowable(e);
        } catch (NumberFormatException e) {
            versionCode = 0.0f;
            localVersionCode = 0.0f;
            Utils.logThrowable(e);
        }
        return (versionCode > localVersionCode);
    }
}
