/*
 * Tests the sync screen that runs after login. The sync stores the server's settings in shared
 * preferences and opens Newoffers, which shows the server's note. An answer without a version code
 * still gets through. A version code of 2 at the server leads to an update dialog whose button
 * opens the download address with a view intent.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SyncTest extends AppHarness {

    @Test
    public void syncStoresTheSettingsAndOpensOffersWithTheNote() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        Newoffers offers = loginAndSync("9876543210", "secret1");

        SharedPreferences stored = offers.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0);
        // A new user gets 10 points per banner click, 5 per view, a unit id per banner, counters
        // at "0" and a balance of 0.
        assertEquals("10", stored.getString(DataUtils.BANNER_POINT, ""));
        assertEquals("5", stored.getString(DataUtils.VIEW_POINT, ""));
        assertEquals("banner-unit-3", stored.getString(DataUtils.BANNER_3_ID, ""));
        assertEquals("0", stored.getString(DataUtils.VIEWADD_1_ID, ""));
        assertEquals("0", stored.getString(DataUtils.NETPOINT, ""));
        assertEquals(View.VISIBLE, find(offers, R.id.noteTextView).getVisibility());
        // The note is shown exactly as the backend's setting has it.
        assertEquals(backend.settings.getProperty("notemessage"), text(offers, R.id.noteTextView));
    }

    @Test
    public void anAnswerWithoutVersionCodeStillOpensOffers() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        // No assertion follows: loginAndSync reaching Newoffers is the check that a missing key is
        // tolerated.
        backend.settings.remove("Appversioncode");
        loginAndSync("9876543210", "secret1");
    }

    @Test
    public void aNewerVersionAtTheServerAsksForTheUpdateWhichOpensTheAppUrl() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        backend.settings.setProperty("Appversioncode", "2");
        SyncScreen sync = next(login("9876543210", "secret1"), SyncScreen.class);

        // The update dialog appears only after the sync answer, so the test waits for it to show.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(text(update, R.id.appUpdatemsg).startsWith("New Version Of this Application found."));
        click(update, R.id.UpdateButton);
        // The update button starts an ACTION_VIEW intent for the download address, which
        // Robolectric records instead of launching.
        Intent opened = shadowOf(sync).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://backend.example/Earnapp/download", opened.getDataString());
    }
}
