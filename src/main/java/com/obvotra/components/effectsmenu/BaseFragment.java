/*
 * Plain support Fragment whose two hooks do nothing here; subclasses such as LazyMenuAbs override
 * reloadList to fetch their content again.
 */
package com.obvotra.components.effectsmenu;

import android.support.v4.app.Fragment;
import android.view.Menu;

/**
 * A screen shown in the drawer activity's content. The drawer tells it when its menu items are to
 * be shown or hidden, and when its content is to be loaded again.
 */
public class BaseFragment extends Fragment {

    public void setMenuVisible(Menu menu, boolean visible) {
    }

    public void reloadList() {
    }
}
