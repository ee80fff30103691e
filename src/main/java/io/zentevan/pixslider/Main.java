/*
 * Builds the main screen's navigation drawer, picks the fragment shown for each drawer entry, and
 * binds the Play in-app billing service. onCreate first reads the purchase count into
 * purchaseState, because the drawer entries, the section tags and the full-version flag all derive
 * from it. The drawer list is handed to the base activity before super.onCreate runs. Every
 * fragment gets its arguments from buildArgs, which consumes the first-start flag. Billing is
 * bound only when a subscription check is needed, and onBillingUnavailable starts connectBilling
 * again while the activity is not finishing.
 */
package io.zentevan.pixslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.obvotra.components.activities.BaseDrawerActivity;
import com.obvotra.components.adapters.DrawerItem;
import com.obvotra.components.purchases.PurchaseManager;
import com.obvotra.components.effectsmenu.BaseFragment;
import com.obvotra.components.dialogs.AppRater;
import com.obvotra.components.dialogs.NewsManager;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

import java.util.ArrayList;
import java.util.List;

public class Main extends BaseDrawerActivity {

    IInAppBillingService billingService;
    ServiceConnection serviceConnection = new MainBillingConnection(this);
    /**
     * Stays -1 until onCreate reads the purchase count; any value above zero counts as the full
     * version and adds the purchased drawer entry.
     */
    int purchaseState = -1;
    
    private Menu optionsMenu;
    
    /**
     * Parallel to titles by index; index 2 (purchased) is used only when purchases exist.
     */
    final static Integer[] icons = {R.drawable.drawer_gift,
        R.drawable.drawer_menu_unlock, R.drawable.drawer_purchased,
        R.drawable.drawer_star};
    
    final static int[] titles = {R.string.free, R.string.premium,
        R.string.purchased, R.string.favorites};
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty_main, menu);
        optionsMenu = menu;
        return true;
    }
    
    @Override
    protected void refreshMenu(boolean toggle) {
        super.refreshMenuItems(optionsMenu, toggle);
    }

    /**
     * The cat_type parameter is not read; only category decides the stored cat_type (0 gives -10,
     * 1 gives -20, any other category stores none). firstStart is reported and then cleared, so
     * only the first fragment built sees started=true.
     */
    public Bundle buildArgs(int category, int cat_type) {
        Bundle args = new Bundle();
        args.putInt("chosenCat", category);
        args.putBoolean("started", firstStart);
        args.putBoolean("isFull", isFullVersion());
        firstStart = false;
        if (category == 0) {
            args.putInt("cat_type", -10);
        } else if (category == 1) {
            args.putInt("cat_type", -20);
        }

        return args;
    }

    @Override
    protected void selectItem(int position, int type) {
        this.selectedPosition = position;
        this.selectedType = type;
        BaseFragment mainFragment = new PixsliderMainFragment();
        // The item's category is passed, not its position: with no purchases the favorites entry
        // sits at position 2 but keeps category 3.
        mainFragment.setArguments(buildArgs(drawerItems.get(position).getCategory(),
                type));
        showFragment(mainFragment, position);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before getSectionTags and the drawer list below, which both branch on
        // purchaseState.
        purchaseState = PurchaseManager.getPurchasesCount(this);
        
        String[] texts = getStrings(this, titles);
        
        List<DrawerItem> datalist = new ArrayList<DrawerItem>();
        String[] section_titles = getSectionTags();
        Utils.logDebug("Main", "datalist.size: " + datalist.size());
        // Indexing section_titles by the current list size gives each entry the tag for its own
        // position; with no purchases, favorites is added at size 2 and gets "favs", index 2 of
        // the three-tag array.
        datalist.add(new DrawerItem(texts[0], icons[0], 0, true,
                section_titles[datalist.size()]));
        
        Utils.logDebug("Main", "datalist.size: " + datalist.size());
        datalist.add(new DrawerItem(texts[1], icons[1], 1, true,
                section_titles[datalist.size()]));
        
        if (purchaseState > 0) {
            Utils.logDebug("Main", "datalist.size: " + datalist.size());
            datalist.add(new DrawerItem(texts[2], icons[2], 2, section_titles[datalist.size()]));
        }
        Utils.logDebug("Main", "datalist.size: " + datalist.size());
        datalist.add(new DrawerItem(texts[3], icons[3], 3, section_titles[datalist.size()]));
        
        setDrawerItems(datalist);

        // Drawer items are set first so the base onCreate can build the drawer from them.
        super.onCreate(savedInstanceState);

        // Rating and news prompts run only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            new AppRater().rateIfNeeded(this, getString(R.string.app_name), getString(R.string.package_name));
            new NewsManager().loadNews(this);
        }
        
        if (!AppConfig.billingDisabled &&
                PurchaseManager.needsSubscriptionCheck(this)) {
            connectBilling();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when billingService has been set; otherwise there is no live service to
        // release.
        if (this.billingService != null) {
            unbindService(serviceConnection);
        }
    }
    
    @Override
    protected boolean isFullVersion() {
        return (purchaseState > 0);
    }

    @Override
    protected boolean hasTabs() {
        return false;
    }
    
    @Override
    protected boolean hasDrawer() {
        return true;
    }
    
    @Override
    protected BaseFragment createDefaultFragment() {
        BaseFragment fragment = new PixsliderMainFragment();
        fragment.setArguments(buildArgs(0, 0));
        return fragment;
    }

    @Override
    protected int getDefaultPosition() {
        return 0;
    }

    @Override
    public String[] getSectionTags() {
        if (purchaseState > 0) {
            return new String[]{"free", "nonfree", "purchases", "favs"};
        } else {
            return new String[] {"free", "nonfree", "favs"};
        }
    }
    
    @Override
    protected void refresh() {
        reloadContent();
    }
    
    boolean bindBillingService() {
        Intent iapIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        iapIntent.setPackage("com.android.vending");
        return bindService(iapIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * When no service is set yet, the task is posted after a fixed 300 ms delay instead of waiting
     * for the connection callback. A failed bind shows a short error toast and drops the task.
     */
    private void runWhenBillingReady(Runnable task) {
        if (billingService == null) {
            if (bindBillingService()) {
                new Handler().postDelayed(task, 300);
            } else {
                Toast.makeText(this, R.string.error_short, Toast.LENGTH_SHORT).show();
            }
        } else {
            task.run();
        }
    }
    
    void onBillingUnavailable() {
        // Not connected within the delay: bind again and check later, while the screen lives.
        if (!isFinishing()) {
            connectBilling();
        }
    }

    public void connectBilling() {
        runWhenBillingReady(new RestorePurchasesTask(this));
    }
}
