/*
 * Tests the earning screens: ClickOffer, where a banner ad is clicked and then left, and
 * ViewOffer, where an ad is viewed and closed. Each test logs in and syncs first so point values
 * and per-ad counters are in shared preferences. After a reward the counter, NETPOINT and the
 * on-screen total must agree. Other tests cover a counter missing from preferences and the
 * five-views-per-day limit.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OffersTest extends AppHarness {

    /**
     * Registers, logs in and syncs, then returns the app's shared preferences so tests can read or
     * edit the stored counters.
     */
    private SharedPreferences loggedIn() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        return loginAndSync("9876543210", "secret1").getSharedPreferences(DataUtils.PREFERENCE_TAG, 0);
    }

    @Test
    public void clickingABannerAdAndLeavingAddsItsPointsOncePerDay() throws Exception {
        SharedPreferences stored = loggedIn();
        // A controller is used instead of open() so the test can pause and stop the activity,
        // which is when a banner click is credited.
        ActivityController<ClickOffer> controller = Robolectric.buildActivity(ClickOffer.class).setup();
        ClickOffer offer = controller.get();
        click(offer, R.id.ClickImageview3);
        ViewGroup banner = (ViewGroup) find(offer, R.id.banner3LinearLayout);
        // Clicking the image loads exactly one ad view into the banner container.
        assertEquals(1, banner.getChildCount());

        banner.getChildAt(0).performClick();
        controller.pause().stop();
        assertEquals("Point added successfully", toastText());
        assertEquals("1", stored.getString(DataUtils.BANNER_3, ""));
        // The synced banner value of 10 is added to a new user's balance of 0.
        assertEquals("10", stored.getString(DataUtils.NETPOINT, ""));
        assertEquals("10 Points", text(offer, R.id.totalTextview));

        // Toasts are reset so the next toastText reads the refusal, not the earlier success.
        ShadowToast.reset();
        click(offer, R.id.ClickImageview3);
        assertEquals("Maximum One click per day allows.", toastText());
        // With the banner counter now at 1 the same banner is refused for the day, and its
        // container is left empty.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void closingAViewedAdAddsTheViewPoints() throws Exception {
        SharedPreferences stored = loggedIn();
        ViewOffer offer = open(ViewOffer.class);
        click(offer, R.id.SecondViewAd);
        // The loading dialog is a ProgressDialog, so the wait is for a different dialog, the ad
        // itself, to be showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.example.earnapp.utility.ProgressDialog));
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss();

        assertEquals("Point added successfully", toastText());
        assertEquals("1", stored.getString(DataUtils.VIEWADD_2_ID, ""));
        // Starting from 0, one view leaves the balance equal to exactly one view's points, 5 here.
        assertEquals(stored.getString(DataUtils.VIEW_POINT, ""), stored.getString(DataUtils.NETPOINT, ""));
        assertEquals("5 Points", text(offer, R.id.totalTextview));
    }

    @Test
    public void aCounterMissingFromTheStoredDataCountsAsNone() throws Exception {
        // Removing both keys acts as stored data without these counters. The banner must still
        // load as if its count were zero, and ViewOffer must open without failing.
        loggedIn().edit().remove(DataUtils.BANNER_1).remove(DataUtils.VIEWADD_1_ID).commit();
        ClickOffer clickOffer = open(ClickOffer.class);
        click(clickOffer, R.id.ClickImageview1);
        assertEquals(1, ((ViewGroup) find(clickOffer, R.id.banner1LinearLayout)).getChildCount());
        open(ViewOffer.class);
    }

    @Test
    public void theSixthViewOfADayIsRefused() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        for (int i = 0; i < 5; i++) {
            // Five views of viewad1 are credited on the server before login, so the count loaded
            // by the sync is already at the daily limit.
            post("addviewpoint", "id", "1", "pass", "secret1", "point", "5", "banner", "viewad1");
        }
        loginAndSync("9876543210", "secret1");
        ViewOffer offer = open(ViewOffer.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        click(offer, R.id.FirstViewAd);
        assertEquals("Maximum 5 view per day allows.", toastText());
        // The latest dialog is still the one shown on open, so the refusal happened locally
        // without starting to load an ad.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }
}
