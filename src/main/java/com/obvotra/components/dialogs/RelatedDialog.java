/*
 * Dialog that shows a grid of related effects, loaded page by page through a RelatedAdapter, and
 * switches among a progress view, the grid and a no-content text. The adapter is created lazily in
 * loadItems and reports back through two callbacks: NoXmlRunnable for an empty result and
 * XmlLoadedRunnable for loaded data. XmlLoadedRunnable may call loadItems again to fetch the next
 * page. Detaching from the window releases the adapter.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotra.components.DimenRes;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.net.EffectInfo;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.related.RelatedAdapter;

/**
 * Creates gridview dialog which shows effects with effect_id
 */
public class RelatedDialog extends Dialog {

    private String effectId;
    private String appName;
    private Long cacheAge;
    /**
     * Package-private so the callback runnables can reach the adapter and the views; it is null
     * until the first loadItems call and again after detach.
     */
    RelatedAdapter adapter;
    /**
     * XmlLoadedRunnable also runs this directly when the loaded count is zero or less.
     */
    Runnable noXml = new NoXmlRunnable(this);

    private Runnable xmlLoaded = new XmlLoadedRunnable(this);
    private int dialogWidth;
    LinearLayout gridContainer;
    GridView gridView;
    RelativeLayout progressView;
    TextView noXmlView;

    /**
     * Creates the RelatedDialog using effect_id and the app's name
     */
    public RelatedDialog(Activity context, String effectId, String appName, String tag, Long maxCacheAge, final EffectInfo effect) {
        super(context);

        // The no-title feature must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutIds.related_dialog);
        setOwnerActivity(context);

        this.cacheAge = maxCacheAge;
        this.effectId = effectId;
        this.appName = appName;

        dialogWidth = Math.round(context.getResources().getDimension(DimenRes.relatedEffects_width));
        int dialogHeight = Math.round(context.getResources().getDimension(DimenRes.relatedEffects_height));
        int gridviewPadding = Math.round(context.getResources().getDimension(DimenRes.relatedEffects_gridviewPadding));

        int thumb = Utils.dpToPx(context, 100);
        Utils.logDebug("RelatedDialog", "dialog_size: "+dialogWidth+", thumb_dp: "+thumb);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);

        findViewById(ViewIds.root).setLayoutParams(params);

        // From here on, dialogWidth is the inner grid width, and setupAdapter passes this reduced
        // value. Example: a 320px dialog with 10px padding leaves 300px.
        dialogWidth = dialogWidth - gridviewPadding * 2;

        noXmlView = (TextView) findViewById(ViewIds.related_noXmlDescription);
        gridContainer = (LinearLayout) findViewById(ViewIds.gridview_container);
        progressView = (RelativeLayout) findViewById(ViewIds.progress);

        gridView = (GridView)findViewById(ViewIds.related_gridview);

        if(AppConfig.sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1)
            gridView.setClipToPadding(true);
        else
            gridView.setClipToPadding(false);

        int thumb_final;
        // Column width is the 100dp thumb, capped at the inner width. Example: at density 2 the
        // thumb is 200px, so a 300px grid uses 200px columns while a 150px grid uses 150px
        // columns.
        if(dialogWidth>thumb) {
            gridView.setColumnWidth(thumb);
            thumb_final = thumb;
        }
        else {
            gridView.setColumnWidth(dialogWidth);
            thumb_final = dialogWidth;
        }

        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.NO_STRETCH);

        int[] padding = Utils.computeThumbPadding(dialogWidth, thumb_final);

        // padding[0] is the left padding and, halved and capped at 20dp, the top and bottom
        // padding; right padding is 0. padding[1] is the horizontal spacing and, halved, the
        // vertical spacing.
        gridView.setPadding(padding[0], Math.min(padding[0]/2, Utils.dpToPx(context,20)), 0, Math.min(padding[0]/2, Utils.dpToPx(context,20)));
        gridView.setHorizontalSpacing(padding[1]);
        gridView.setVerticalSpacing(padding[1] / 2);
        gridView.invalidate();
        gridView.setOnTouchListener(new PagingTouchListener(this));
        gridView.setOnItemClickListener(new ItemSelectListener(this, tag, effect, appName));
        loadItems();
    }

    public RelatedDialog(Activity context, String effectId, String appName) {
        // Uses a one-day cache, with no tag or effect.
        this(context, effectId, appName, null, DateUtils.DAY_IN_MILLIS, null);
    }

    /**
     * True when the last visible position is within 19 items of the end. Example: with 60 items it
     * turns true once position 41 is visible.
     */
    final Boolean isNearEnd(int visible) {
        int last = gridView.getLastVisiblePosition();
        return (last >= (visible - 1 - 6 * 3));
    }

    /**
     * The first call builds the adapter and shows the progress view, and every call then asks the
     * adapter to load. Both the constructor and show call this method.
     */
    final void loadItems() {
        if (adapter == null) {
            progressView.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
            noXmlView.setVisibility(View.GONE);
            setupAdapter();
        }
        adapter.load();
    }

    @Override
    public void onDetachedFromWindow() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        dismiss();
        super.onDetachedFromWindow();
    }

    // initialize the adapter
    private void setupAdapter() {
        if (adapter == null) {
            // The width passed is the inner grid width, and the two runnables carry load results
            // back to the views.
            adapter = new RelatedAdapter(getOwnerActivity(), effectId,
                    dialogWidth, 100, this.cacheAge, appName, true, noXml, xmlLoaded);
        }
        if (adapter != null) {
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        Utils.logDebug("RelatedDialog","related_adapter: "+adapter.toString());
    }

    @Override
    public void show() {
        // Calls loadItems again after the constructor's call, so showing the dialog requests
        // another load from the existing adapter.
        super.show();
        loadItems();
    }

}
