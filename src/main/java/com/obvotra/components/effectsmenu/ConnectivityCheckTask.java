/*
 * Background check that posts follow-up tasks to the UI thread. It posts the offline task only
 * when no network is available, then always posts the update task, then posts the no-subscription
 * task when the user is not subscribed.
 */
package com.obvotra.components.effectsmenu;

import android.content.Context;

import com.obvotra.components.services.Purchases;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.Utils;

class ConnectivityCheckTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    ConnectivityCheckTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    public void run() {
        try {
            if (lazyMenu.getActivity() != null) {
                if( !UrlConfig.isNetworkAvailable(lazyMenu.getActivity())) {
                    lazyMenu.getActivity().runOnUiThread(lazyMenu.offlineTask);
                }
                lazyMenu.getActivity().runOnUiThread(lazyMenu.updateTask);
                if (!Purchases.isSubscribed((Context) lazyMenu.getActivity())) {
                    lazyMenu.getActivity().runOnUiThread(lazyMenu.noSubscriptionTask);
                }

            }
        } catch (NullPointerException e){
            // getActivity is called again before each post, so it can return null partway through
            // if the fragment detaches; the resulting NullPointerException is logged and the
            // remaining posts are skipped.
            Utils.logThrowable(e);
        }
    }
}
