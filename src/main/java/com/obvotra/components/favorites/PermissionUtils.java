/*
 * Checks, requests and explains Android runtime permissions, mostly write external storage.
 * requestPermission does nothing when the permission is already granted. Otherwise, unless forced,
 * it shows an explanatory dialog first when the system suggests a rationale, and else asks the
 * system directly. isPermissionGranted judges the grant results from the request callback, and
 * showRejectedDialog offers a route to settings once the user has refused.
 */
package com.obvotra.components.favorites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.obvotra.components.StringIds;

import java.util.Arrays;

public class PermissionUtils {

    private static boolean hasPermission(Context context, String permission) {

        // Any status other than PERMISSION_GRANTED counts as missing.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteStoragePermission(Context context) {

        return hasPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * permissionWrite is the request code the activity receives in its permission result callback.
     */
    public static void requestWriteStorage(AppCompatActivity activity, int permissionWrite) {
        requestPermission(
                activity,
                permissionWrite,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(StringIds.required_permission_write_storage),
                false);
    }

    static void requestPermission(
            AppCompatActivity activity,
            int request,
            String permission,
            String neededMessage,
            boolean forceRequest) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // True when the user denied before without choosing not to be asked again, so an
            // explanation is worth showing.
            boolean showExplanation = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

            // forceRequest skips the explanation and goes straight to the system prompt.
            if (showExplanation && !forceRequest) {
                showPermissionDialog(
                        activity,
                        neededMessage,
                        true,
                        request,
                        permission);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permission},
                        request);
            }
        }
    }

    public static boolean isPermissionGranted(int[] grantResults) {

        return isGrantResultOk(grantResults);
    }

    private static boolean isGrantResultOk(int[] grantResults) {

        // Request code and expected code are both 0, so only the results are judged.
        return checkGrantResult(
                0,
                grantResults,
                0);
    }

    private static boolean checkGrantResult(
            int requestCode,
            int[] grantResults,
            int permissionCode) {
        Utils.logError("PermissionUtils", "Request code " + requestCode + " permission " + permissionCode + " grantResults " + Arrays.toString(grantResults));
        if (requestCode == permissionCode) {
            // Only the first result counts: {GRANTED, DENIED} gives true, an empty array gives
            // false.
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                return true;
            }
        } else {
            Utils.logError("PermissionUtils", "Invalid WRITE request code " + requestCode);
        }

        return false;
    }

    public static void showRejectedDialog(AppCompatActivity activity) {
        // With allowRetry false the dialog offers settings, so the code 2 and permission given
        // here are not passed on.
        showPermissionDialog(
                activity,
                activity.getString(StringIds.permission_write_rejected),
                false,
                2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void showPermissionDialog(
            AppCompatActivity activity,
            String message,
            boolean allowRetry,
            int requestCode,
            String permission) {
        // A null or finishing activity gets no dialog, only a log line.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

            alertBuilder.setMessage(message);

            // The retry button hands request code, permission and message to ConfirmClickListener.
            if (allowRetry) {
                alertBuilder.setPositiveButton(
                        activity.getResources().getString(StringIds.ok_normal),
                        new ConfirmClickListener(
                                activity,
                                requestCode,
                                permission,
                                message));
            } else {
                alertBuilder.setPositiveButton(
                        activity.getResources().getString(StringIds.settings),
                        new SettingsClickListener(
                                activity));
            }

            alertBuilder.create().show();
        } else {
            Utils.logError("PermissionUtils", "Activity null in showing declined dialog " + activity + " msg " + message);
        }
    }
}
