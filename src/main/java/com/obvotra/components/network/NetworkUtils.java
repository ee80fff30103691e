/*
 * Connectivity helpers: isConnected is false when there is no connectivity service or no active
 * network, and showNoConnection shows a long toast of no_connection.
 */
package com.obvotra.components.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.obvotra.components.StringIds;

public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}

	public static void showNoConnection(Activity activity) {
		Toast.makeText(activity, StringIds.no_connection, Toast.LENGTH_LONG).show();
	}
}
