/*
 * Tests the three-page Recharge screen for mobile, bank-transfer and Paytm requests. Each test
 * gives one user 2000 points on the server, logs in and syncs, then fills a page and clicks its
 * button. A success shows the recharge message and writes the new balance to both NETPOINT and the
 * total label. The server's history answer shows what was actually recorded. Other tests cover
 * local amount checks, per-page minimums, the server's low-balance refusal, unreadable answers,
 * and answers that arrive after the screen is destroyed.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RechargeTest extends AppHarness {

    /** A user with 2000 points, logged in and synced, on the given page of the Recharge screen */
    private Recharge openPage(int page) throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        // These 2000 points are the balance every test starts from.
        post("addpoint", "id", "1", "pass", "secret1", "point", "2000", "banner", "banner1");
        loginAndSync("9876543210", "secret1");
        Recharge recharge = open(Recharge.class);
        ((ViewPager) find(recharge, R.id.rechargePager)).setCurrentItem(page);
        // idle() runs pending main-thread work so the pager has built the chosen page's views
        // before they are typed into.
        idle();
        return recharge;
    }

    /**
     * The operator isn't typed here; the history check below expects "Airtel", so it comes from
     * the page's own preselection.
     */
    private static void fillMobile(Recharge recharge, String amount) {
        type(recharge, R.id.mobileNoEditText, "9876543210");
        type(recharge, R.id.stateEditText, "Goa");
        type(recharge, R.id.amountEditText, amount);
    }

    private static void fillBank(Recharge recharge, String amount) {
        type(recharge, R.id.bankNameEditText, "SBI");
        type(recharge, R.id.accountNoEditText, "12345678");
        type(recharge, R.id.isfcEditText, "SBIN0001");
        type(recharge, R.id.accountNameEditText, "Asha");
        type(recharge, R.id.bankamountEditText, amount);
    }

    private static void fillPaytm(Recharge recharge, String amount) {
        type(recharge, R.id.PaytmmobileNoEditText, "9876543210");
        type(recharge, R.id.PaytmEmailEditText, "asha@mail.example");
        type(recharge, R.id.PaytmAmountEditText, amount);
    }

    /**
     * Reads user 1's history straight from the server, bypassing the app, to see which requests
     * were really recorded.
     */
    private String history() throws Exception {
        return post("gethistory", "userid", "1", "pass", "secret1");
    }

    /**
     * Shared success check: the message dialog, the stored balance and the label must all agree.
     */
    private void assertRecharged(Recharge recharge, String netPoints) throws Exception {
        assertEquals(recharge.getString(R.string.rechargemsg), dialogMessage());
        assertEquals(netPoints, recharge.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.NETPOINT, ""));
        assertEquals(netPoints + " Points", text(recharge, R.id.totalTextview));
    }

    @Test
    public void mobileRechargeSendsTheCheckedTypeAndShowsTheNewBalance() throws Exception {
        Recharge recharge = openPage(0);
        fillMobile(recharge, "50");
        // The chosen connection type must reach the server, as the history title "Airtel Postpaid"
        // shows.
        click(recharge, R.id.postpaid);
        click(recharge, R.id.mobileRechargeButton);

        // 2000 - 50 = 1950.
        assertRecharged(recharge, "1950");
        // A successful request clears the amount field.
        assertEquals("", text(recharge, R.id.amountEditText));
        assertTrue(history().contains("\"title\":\"Airtel Postpaid\",\"subtitle\":\"9876543210, Goa\",\"amount\":\"50\""));
    }

    @Test
    public void bankTransferIsRequested() throws Exception {
        Recharge recharge = openPage(1);
        fillBank(recharge, "1500");
        click(recharge, R.id.bankRechargeButton);

        // 2000 - 1500 = 500.
        assertRecharged(recharge, "500");
        // The subtitle is the account name, account number and IFSC code, in that order.
        assertTrue(history().contains("\"title\":\"SBI\",\"subtitle\":\"Asha, 12345678, SBIN0001\",\"amount\":\"1500\""));
    }

    @Test
    public void paytmRechargeIsRequested() throws Exception {
        Recharge recharge = openPage(2);
        fillPaytm(recharge, "1000");
        click(recharge, R.id.PaytmRechargeButton);

        // 2000 - 1000 = 1000.
        assertRecharged(recharge, "1000");
        assertTrue(history().contains("\"title\":\"Paytm 9876543210\""));
    }

    @Test
    public void eachPageRefusesAnAmountUnderItsMinimum() throws Exception {
        Recharge recharge = openPage(0);
        // 19 is one below the mobile minimum of 20. The minimum is reported in a dialog, not in
        // the field's error label.
        fillMobile(recharge, "19");
        click(recharge, R.id.mobileRechargeButton);
        assertEquals("Minimum recharge amount Should be Rs. 20", dialogMessage());

        // ViewPager keeps the page next to the current one built by default, so the bank page is
        // fillable from page 0, but Paytm needs a switch to page 2. 999 is one below the bank and
        // Paytm minimum of 1000.
        fillBank(recharge, "999");
        click(recharge, R.id.bankRechargeButton);
        assertEquals("Minimum recharge amount Should be Rs.1000", dialogMessage());

        ((ViewPager) find(recharge, R.id.rechargePager)).setCurrentItem(2);
        idle();
        fillPaytm(recharge, "999");
        click(recharge, R.id.PaytmRechargeButton);
        assertEquals("Minimum recharge amount Should be Rs.1000", dialogMessage());
        // An empty list shows that none of the refused amounts reached the server.
        assertTrue(history().contains("\"list\":[]"));
    }

    @Test
    public void anAmountThatIsNoWholeNumberOfRupeesIsRefusedInTheApp() throws Exception {
        // With page 1 current, ViewPager's default off-screen limit of one keeps pages 0 and 2
        // built too, so all three forms can be filled.
        Recharge recharge = openPage(1);
        // "20.5", an eleven-digit amount beyond the int range, and "1,000" are each refused by the
        // page's own check in its error label, before any request.
        fillMobile(recharge, "20.5");
        click(recharge, R.id.mobileRechargeButton);
        assertEquals("* Invalid Amount.", text(recharge, R.id.amountErrorTextView));
        fillBank(recharge, "99999999999");
        click(recharge, R.id.bankRechargeButton);
        assertEquals("* Invalid Amount.", text(recharge, R.id.bankamountErrorTextView));
        fillPaytm(recharge, "1,000");
        click(recharge, R.id.PaytmRechargeButton);
        assertEquals("* Invalid Amount.", text(recharge, R.id.PaytmamountErrorTextView));
        assertTrue(history().contains("\"list\":[]"));
    }

    @Test
    public void aGarbledAnswerOnEachPageIsTold() throws Exception {
        Recharge recharge = openPage(1);
        fillMobile(recharge, "50");
        // Each click gets its own garbleNextAnswer so every page's error path is reached on its
        // own.
        garbleNextAnswer();
        click(recharge, R.id.mobileRechargeButton);
        assertEquals(recharge.getString(R.string.serverresponding), dialogMessage());
        fillBank(recharge, "1000");
        garbleNextAnswer();
        click(recharge, R.id.bankRechargeButton);
        assertEquals(recharge.getString(R.string.serverresponding), dialogMessage());
        fillPaytm(recharge, "1000");
        garbleNextAnswer();
        click(recharge, R.id.PaytmRechargeButton);
        assertEquals(recharge.getString(R.string.serverresponding), dialogMessage());
    }

    @Test
    public void aRechargeAnsweredAfterItsScreenIsGoneStillStoresTheNewBalance() throws Exception {
        SharedPreferences stored = openPage(0).getSharedPreferences(DataUtils.PREFERENCE_TAG, 0);
        // A second Recharge is built over the same preferences. Destroying it right after the
        // click means the answer arrives after the screen is gone.
        ActivityController<Recharge> controller = Robolectric.buildActivity(Recharge.class).setup();
        fillMobile(controller.get(), "50");
        find(controller.get(), R.id.mobileRechargeButton).performClick();
        controller.pause().stop().destroy();
        // The balance is still written: 2000 - 50 = 1950, and after the Paytm request 1950 - 1000
        // = 950.
        until(() -> "1950".equals(stored.getString(DataUtils.NETPOINT, "")));

        controller = Robolectric.buildActivity(Recharge.class).setup();
        ((ViewPager) find(controller.get(), R.id.rechargePager)).setCurrentItem(2);
        idle();
        fillPaytm(controller.get(), "1000");
        find(controller.get(), R.id.PaytmRechargeButton).performClick();
        controller.pause().stop().destroy();
        until(() -> "950".equals(stored.getString(DataUtils.NETPOINT, "")));
    }

    @Test
    public void anAmountAboveTheBalanceGetsTheServersRefusal() throws Exception {
        Recharge recharge = openPage(1);
        // 2001 is one point above the 2000 balance. The server refuses, and NETPOINT stays 2000,
        // so the app writes the balance only on success.
        fillBank(recharge, "2001");
        click(recharge, R.id.bankRechargeButton);
        assertEquals("Your net balance is too low for this recharge.", dialogMessage());
        assertEquals("2000", recharge.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.NETPOINT, ""));
    }
}
