/*
 * Robolectric tests of the navigation drawer. They check the header's points total after a sync,
 * which screen each menu item starts, and opening the drawer with the home button and closing it
 * with back.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.selnorex.wallpapers.AdminActivity;
import com.selnorex.wallpapers.MyFriends;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class DrawerTest extends AppHarness {

    @Test
    public void headerShowsNetPointsAndEachItemOpensItsScreen() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        post("addpoint", "id", "1", "pass", "secret1", "point", "10", "banner", "banner2");
        Newoffers offers = loginAndSync("9876543210", "secret1");
        // Ten points added on banner2 show in the header as "10 Points".
        assertEquals("10 Points", text(offers, R.id.totalTextview));

        // items and screens are parallel arrays: the screen at each index is the one its menu item
        // must start.
        int[] items = { R.id.nav_home, R.id.nav_clickoffer, R.id.nav_viewoffer, R.id.nav_wallet, R.id.nav_recharge,
                R.id.nav_profile, R.id.nav_friends, R.id.nav_invite, R.id.nav_history, R.id.nav_help };
        Class<?>[] screens = { ClickOffer.class, Newoffers.class, ViewOffer.class, Mywallet.class, Recharge.class,
                Profile.class, MyFriends.class, Invite.class, History.class, Help.class };
        NavigationView navigation = (NavigationView) find(offers, R.id.navigation_view);
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // screen just started.
            assertEquals(screens[i].getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Whether the drawer is open, after a frame of its slide (Robolectric draws none) */
    private static boolean drawerOpen(DrawerLayout drawer) {
        // Moves the drawer's slide on by one step, since without drawn frames it would never
        // settle open or closed.
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void homeButtonOpensTheDrawerAndBackClosesIt() throws Exception {
        AdminActivity screen = open(AdminActivity.class);
        DrawerLayout drawer = (DrawerLayout) find(screen, R.id.drawer_layout);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        until(() -> drawerOpen(drawer));
        // The first back press only closes the open drawer; the second, with the drawer closed,
        // finishes the activity.
        screen.onBackPressed();
        until(() -> !drawerOpen(drawer));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
