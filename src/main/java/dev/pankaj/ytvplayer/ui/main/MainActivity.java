/*
 * Hosts the app's navigation: a lazily resolved NavController drives a toolbar, a side drawer and
 * an options menu. onCreate builds appBarConfig with homeFragment as the only top-level
 * destination and the drawer as the openable layout. It then binds the action bar to destination
 * changes and hands drawer clicks to DrawerItemSelectedListener. Menu items either finish the
 * activity or navigate to the destination whose id matches the item. Up opens the drawer on the
 * home screen and otherwise pops the back stack. Both menu and Up handling read state set in
 * onCreate, so they must not run before it.
 */
package dev.pankaj.ytvplayer.ui.main;

import androidx.appcompat.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.Openable;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

import base.BaseActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.ytv.pronew.R;

import bindings.ActivityMainBinding;

import drawer.DrawerItemSelectedListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.NavigateUpListenerAdapter;

public final class MainActivity extends BaseActivity<ActivityMainBinding> {
    public static final int DEFAULT_STATE;
    /**
     * Assigned only in onCreate; onSupportNavigateUp throws an uninitialized-property error if it
     * runs first.
     */
    public AppBarConfiguration appBarConfig;

    /**
     * Resolved once, on the first getNavController call, and cached by the Lazy after that. The
     * activity's view must already contain nav_host_fragment by then, or the lookup throws.
     */
    public final Lazy navControllerDelegate;

    static {
        DEFAULT_STATE = 0;
    }

    public MainActivity() {
        super(R.layout.activity_main);
        // Resolves the NavController attached to the nav host view of this activity
        final class NavControllerProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                AppCompatActivity activity = MainActivity.this;
                Intrinsics.checkNotNullParameter(activity, "activity");
                View hostView;
                // requireViewById exists from API 28 and throws by itself on a missing id; the
                // older branch does the same check by hand so both paths fail alike.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    hostView = activity.requireViewById(R.id.nav_host_fragment);
                } else {
                    hostView = activity.findViewById(R.id.nav_host_fragment);
                    if (hostView == null) {
                        throw new IllegalArgumentException("ID does not reference a View inside this Activity");
                    }
                }
                Intrinsics.checkNotNullExpressionValue(hostView, "requireViewById<View>(activity, viewId)");
                NavController nav = Navigation.findNavController(hostView);
                // Covers a host view that has no NavController attached, reporting the activity
                // and the view id.
                if (nav == null) {
                    throw new IllegalStateException("Activity " + activity
                            + " does not have a NavController set on " + R.id.nav_host_fragment);
                }
                return nav;
            }

            public NavControllerProvider() {
                super(0);
            }
        }
        navControllerDelegate = LazyKt.lazy(new NavControllerProvider());
    }

    public final NavController getNavController() {
        return (NavController) this.navControllerDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The toolbar must be the support action bar before the destination listener below is
        // added, because that listener updates the title and Up indicator through it.
        MaterialToolbar toolbar = getBinding().toolbarLayout.toolbar;
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // With only homeFragment here, home is the one screen where Up opens the drawer; on every
        // other screen Up pops the back stack.
        Set topLevelDestinationIds = SetsKt.setOf(R.id.homeFragment);
        // The drawer_layout view must implement Openable, or this cast throws.
        Openable drawerLayout = (Openable) findViewById(R.id.drawer_layout);
        AlwaysFalse fallback = AlwaysFalse.INSTANCE;
        Intrinsics.checkNotNullParameter(topLevelDestinationIds, "topLevelDestinationIds");
        Set destinationIds = new HashSet<>();
        destinationIds.addAll(topLevelDestinationIds);
        NavigateUpListenerAdapter fallbackListener = new NavigateUpListenerAdapter(fallback);
        appBarConfig = new AppBarConfiguration.Builder(destinationIds).setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener(fallbackListener).build();
        NavController navController = getNavController();
        AppBarConfiguration appBarConfiguration = appBarConfig;
        if (appBarConfiguration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfig");
            throw null;
        }
        Intrinsics.checkNotNullParameter(this, "<this>");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(appBarConfiguration, "configuration");
        Intrinsics.checkNotNullParameter(this, "activity");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(appBarConfiguration, "configuration");
        // Updates the action bar on each destination change, using appBarConfig to tell the
        // top-level home screen from deeper ones.
        ActionBarOnDestinationChangedListener listener = new ActionBarOnDestinationChangedListener(this, appBarConfiguration);
        Intrinsics.checkNotNullParameter(listener, "listener");
        navController.addOnDestinationChangedListener(listener);
        // Drawer item clicks are handled by DrawerItemSelectedListener, which gets this activity.
        getBinding().navView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Exit is checked before any navigation, so it never reaches the NavController.
        if (menuItem.getItemId() == R.id.exit) {
            finish();
            return true;
        }
        NavController navController = getNavController();
        Intrinsics.checkNotNullParameter(menuItem, "<this>");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        Intrinsics.checkNotNullParameter(navController, "navController");
        // Throws if nothing is shown yet or the shown destination has no parent graph, because the
        // item id is looked up in that graph.
        NavDestination currentDestination = navController.getCurrentDestination();
        Intrinsics.checkNotNull(currentDestination);
        NavGraph parent = currentDestination.getParent();
        Intrinsics.checkNotNull(parent);
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;
        // Activity destinations need view-animation resources and every other destination needs
        // animator resources, so the item's target decides which set is used.
        if (parent.findNode(menuItem.getItemId()) instanceof ActivityNavigator.Destination) {
            enterAnim = R.anim.nav_default_enter_anim;
            exitAnim = R.anim.nav_default_exit_anim;
            popEnterAnim = R.anim.nav_default_pop_enter_anim;
            popExitAnim = R.anim.nav_default_pop_exit_anim;
        } else {
            enterAnim = R.animator.nav_default_enter_anim;
            exitAnim = R.animator.nav_default_exit_anim;
            popEnterAnim = R.animator.nav_default_pop_enter_anim;
            popExitAnim = R.animator.nav_default_pop_exit_anim;
        }
        int popUpToId;
        boolean popUpToSaveState;
        // Items outside the secondary category pop back to the start destination
        if ((menuItem.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            popUpToId = NavGraph.findStartDestination(navController.getGraph()).getId();
            popUpToSaveState = true;
        } else {
            popUpToId = -1;
            popUpToSaveState = false;
        }
        // Arguments in order: launch single top, restore saved state, pop target, not inclusive,
        // save popped state, then the four animations.
        NavOptions navOptions = new NavOptions(true, true, popUpToId, false, popUpToSaveState,
                enterAnim, exitAnim, popEnterAnim, popExitAnim);
        boolean handled = false;
        // navigate throws IllegalArgumentException when the item id names no reachable destination
        // or action; the catch leaves handled false so super gets the item.
        try {
            navController.navigate(menuItem.getItemId(), null, navOptions);
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null) {
                int itemId = menuItem.getItemId();
                Intrinsics.checkNotNullParameter(destination, "<this>");
                // The hierarchy is the destination followed by each enclosing graph, so navigating
                // to a nested graph whose id matches the item still counts as handled.
                Iterator<NavDestination> it = NavDestination.getHierarchy(destination).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (it.next().getId() == itemId) {
                        handled = true;
                        break;
                    }
                }
            }
        } catch (IllegalArgumentException unused) {
        }
        return handled || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = getNavController();
        AppBarConfiguration appBarConfiguration = this.appBarConfig;
        if (appBarConfiguration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfig");
            throw null;
        }
        Intrinsics.checkNotNullParameter(navController, "<this>");
        Intrinsics.checkNotNullParameter(appBarConfiguration, "appBarConfiguration");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(appBarConfiguration, "configuration");
        Openable openableLayout = appBarConfiguration.getOpenableLayout();
        NavDestination currentDestination = navController.getCurrentDestination();
        boolean handled = true;
        // On the home screen with a drawer, Up opens the drawer and the call reports handled.
        if (openableLayout != null && currentDestination != null && appBarConfiguration.isTopLevelDestination(currentDestination)) {
            openableLayout.open();
        } else if (navController.navigateUp()) {
            handled = true;
        } else {
            // In this activity the fallback is AlwaysFalse, so reaching this point
            // leaves the result to super.
            AppBarConfiguration.OnNavigateUpListener fallbackListener = appBarConfiguration.getFallbackOnNavigateUpListener();
            if (fallbackListener != null ? fallbackListener.onNavigateUp() : false) {
                handled = true;
            } else {
                handled = false;
            }
        }
        // Only when neither the drawer, the back stack nor the fallback handled Up does the
        // default activity behaviour decide the result.
        if (handled || super.onSupportNavigateUp()) {
            return true;
        }
        return false;
    }
}
