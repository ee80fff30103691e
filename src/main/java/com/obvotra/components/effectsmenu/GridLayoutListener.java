/*
 * One-shot global layout listener. On the first layout pass it tells the menu that the layout is
 * ready for the stored position, then unregisters itself so later layout passes do not call it
 * again.
 */
package com.obvotra.components.effectsmenu;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LazyMenuAbs lazyMenu;

    final int position;

    final ViewTreeObserver observer;

    final View view;

    GridLayoutListener(LazyMenuAbs lazyMenu, int position, ViewTreeObserver observer, View view) {
        this.lazyMenu = lazyMenu;
        this.position = position;
        this.observer = observer;
        this.view = view;
    }

    /**
     * NewApi is suppressed because removeOnGlobalLayoutListener is only reached when sdkInt is at
     * least API 16.
     */
    @SuppressLint("NewApi")
	@Override
    public void onGlobalLayout() {

        lazyMenu.onLayoutReady(position);

        Utils.logDebug("LazyMenuAbs","entering onGlobalLayout!!");
        // Before API 16 only the deprecated method exists
        if (AppConfig.sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            // The stored observer can stop being alive once the view tree replaces it; in that
            // case the listener is removed through the view's current observer instead.
            if(observer.isAlive()) {       
                observer.removeGlobalOnLayoutListener(this);
            } else {             
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
            }       
        } else {                
            if(observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            } else {           
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
            }
        }
    }
}
