/*
 * Static helpers that create, load, pause, resume and tear down Google AdMob banners and
 * interstitials and Amazon banners. Every public method except md5, pauseAd and resumeAd has no
 * effect, or returns null, unless AppConfig.apiLevel is above Froyo. Both AdMob paths get their
 * request from buildAdRequest, which adds test devices and passes the app's ad colour resources as
 * network extras. The show methods return the view they built so that it can later be passed to
 * pauseAd, resumeAd and removeAdView.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.obvotra.components.ColorIds;
import com.obvotra.components.leakfixes.AdMobActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdHelper {

    /**
     * Each showInterstitial call replaces it, so only the interstitial from the latest call stays
     * referenced here.
     */
    static InterstitialAd interstitial;

    /**
     * Above Froyo this returns a new InterstitialAdListener for showInterstitial; below that it
     * returns null, and showInterstitial ignores its listener there.
     */
    public static AdListener getAdListener() {
        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO)
            return new InterstitialAdListener();
        return null;
    }

    /**
     * The ad is built on AdMobActivity's context rather than the activity, which only supplies
     * resources and the content resolver for the request. This only starts loading; adListener
     * receives the outcome.
     */
    public static void showInterstitial(final Activity activity, String adUnitId, AdListener adListener) {
        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO) {
            interstitial = new InterstitialAd(AdMobActivity.getContext());
            interstitial.setAdUnitId(adUnitId);

            AdRequest adRequest = buildAdRequest(activity);
            interstitial.setAdListener(adListener);
            try {
                interstitial.loadAd(adRequest);
            } catch (NullPointerException e) {
                Utils.logErrorWithCause("Ads", "Interstitial failed to load NPE", e);
            }
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes the 16 digest bytes as
     * 32 lowercase hex digits. It returns an empty string if MD5 is unavailable.
     */
    public final static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255 first, so byte -1 gives "ff"
                // rather than "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // toHexString drops leading zeros, so a byte of 10 gives "a", which is padded to
                // "0a" to keep every byte two digits wide.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Utils.logErrorWithCause("Ads", "No such algorithm " + MD5, e);
        }
        return "";
    }

    /**
     * Every request marks the emulator and each id in AppConfig.testDevices as test devices, and
     * it carries the ad colours as AdMob extras.
     */
    private static AdRequest buildAdRequest(Context c) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        for (String deviceId : AppConfig.testDevices)
            builder.addTestDevice(deviceId);

        if (AppConfig.testMode)
        {
            // In test mode the current device is added as a test device too, identified by the
            // uppercase MD5 hex of its ANDROID_ID.
            String android_id = Settings.Secure.getString(c.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            String hashed_id = md5(android_id).toUpperCase(Locale.US);

            builder.addTestDevice(hashed_id);
        }

        Utils.logDebug("Ads", "color bg " + Integer.toHexString(c.getResources().getColor(ColorIds.ad_bg)));
        Utils.logDebug("Ads", "color top " + Integer.toHexString(c.getResources().getColor(ColorIds.ad_bg_top)));
        Utils.logDebug("Ads", "color border " + Integer.toHexString(c.getResources().getColor(ColorIds.ad_border)));
        Utils.logDebug("Ads", "color text " + Integer.toHexString(c.getResources().getColor(ColorIds.ad_text)));
        Bundle adBundle = new Bundle();

        // Colours are sent as unpadded ARGB hex that includes alpha. For example, opaque white
        // (-1) becomes "ffffffff" and 0x00336699 becomes "336699".
        adBundle.putString("color_bg", Integer.toHexString(c.getResources().getColor(ColorIds.ad_bg)));
        adBundle.putString("color_bg_top", Integer.toHexString(c.getResources().getColor(ColorIds.ad_bg_top)));
        adBundle.putString("color_border", Integer.toHexString(c.getResources().getColor(ColorIds.ad_border)));
        adBundle.putString("color_link", Integer.toHexString(c.getResources().getColor(ColorIds.ad_link)));
        adBundle.putString("color_text", Integer.toHexString(c.getResources().getColor(ColorIds.ad_text)));
        adBundle.putString("color_url", Integer.toHexString(c.getResources().getColor(ColorIds.ad_url)));

        AdMobExtras extras = new AdMobExtras(adBundle);

        builder.addNetworkExtras(extras);

        return builder.build();
    }

    /**
     * container must be a LinearLayout or null. All of its children are removed, not only the ad,
     * and then the ad is destroyed; either argument may be null.
     */
    public static void removeAdView(View container, AdView adView) {
        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO) {
            LinearLayout layout = (LinearLayout) container;
            if (layout != null) {
                layout.removeAllViews();
            }
            if (adView != null)
                adView.destroy();
        }
    }

    public static void removeAdViewById(Activity activity, int layoutId, AdView adView) {
        removeAdView((LinearLayout) activity.findViewById(layoutId), adView);
    }

    public static AdView showBannerById(Activity activity, int viewId, int layoutId, String adUnitId) {
        return showBanner(activity, activity.findViewById(viewId), (LinearLayout) activity.findViewById(layoutId), adUnitId);
    }

    public static AdView showBanner(Activity activity, View view, LinearLayout layout, String adUnitId) {
        return showBannerWithSize(activity, view, layout, adUnitId, null);
    }

    /**
     * Returns null at Froyo and below. Otherwise it returns the AdView even when loading threw, in
     * which case the view was never added to the layout.
     */
    public static AdView showBannerWithSize(Activity activity, View view, LinearLayout layout, String adUnitId, AdSize size) {

        AdView adView = null;

        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO) {

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width starts as the full display width and switches to the given view's width
            // once that view has been measured. A 1080-pixel display with a 720-pixel view gives
            // 720; an unmeasured view reports 0, so 1080 is kept.
            int width = metrics.widthPixels;


            if (view != null && view.getWidth() > 0)
                width = view.getWidth();


            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
            Utils.logDebug("Show_ads", "width: " + width);



            // AdMobActivity's context is preferred when it is set, and the same choice is made
            // again when building the request below.
            if (AdMobActivity.getContext() != null)
                adView = new AdView(AdMobActivity.getContext());
            else
                adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setLayoutParams(adParams);

            // A given size is used as it is. Otherwise FULL_BANNER is used on tablets, or in
            // landscape on Amazon devices; everything else gets SMART_BANNER.
            if (size != null)
                adView.setAdSize(size);
            else if ((Utils.isLandscape(activity.getApplicationContext()) && Utils.isAmazonDevice()) || Utils.isTablet(activity))
                adView.setAdSize(AdSize.FULL_BANNER);
            else
                adView.setAdSize(AdSize.SMART_BANNER);
            // addView is inside the try, so a failed load keeps the ad out of the layout.
            // NoClassDefFoundError is an Error rather than an Exception, so it needs its own
            // catch.
            try {
                if (AdMobActivity.getContext() != null)
                    adView.loadAd(buildAdRequest(AdMobActivity.getContext()));
                else
                    adView.loadAd(buildAdRequest(activity));
                layout.addView(adView);
            } catch (Exception e) {
                Utils.logError("GoogleShowAd", "exception showing ad1");
                Utils.logThrowable(e);
            } catch (java.lang.NoClassDefFoundError e) {
                Utils.logError("GoogleShowAd", "new google admob error");
                Utils.logThrowable(e);
            }

            layout.setVisibility(View.VISIBLE);
        }
        return adView;

    }

    /**
     * Sets the app key and registers the application context with the Amazon ad SDK; test mode
     * also turns on the SDK's testing and logging.
     */
    public static void registerAmazonAds(final Activity activity, String appKey) {
        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO) {
            Utils.logInfo("Amazon Mobile", "entering ad registration");
            if (AppConfig.testMode) {
                AdRegistration.enableTesting(true);
                AdRegistration.enableLogging(true);
            }

            AdRegistration.setAppKey(/*Amazon key*/appKey);
            AdRegistration.registerApp(activity.getApplicationContext());
        }
    }

    public static AdLayout showAmazonBanner(final Activity activity, View view, final LinearLayout layout, String adUnitId) {

        AdLayout ad = null;
        if (AppConfig.apiLevel > Build.VERSION_CODES.FROYO) {
            // Starts with a 728x90 banner and replaces it with 300x50 unless the device is in
            // landscape. The banner is added to the visible layout before it loads with default
            // targeting.
            ad = new AdLayout(activity, com.amazon.device.ads.AdSize.SIZE_728x90);

            if (!Utils.isLandscape(activity.getApplicationContext()))
                ad = new AdLayout(activity, com.amazon.device.ads.AdSize.SIZE_300x50);

            // adUnitId goes only to this listener, together with the layout and view; the Amazon
            // banner itself never uses it.
            ad.setListener(new BannerAdListener(layout, activity, view, adUnitId));
            layout.setVisibility(View.VISIBLE);
            layout.addView(ad);
            ad.loadAd(new AdTargetingOptions());

        }


        return ad;
    }

    /**
     * pauseAd and resumeAd accept null, which covers the null that the show methods return at
     * Froyo and below.
     */
    public static void pauseAd(AdView adView) {
        if (adView != null)
            adView.pause();
    }

    public static void resumeAd(AdView adView) {
        if (adView != null)
            adView.resume();
    }

}
