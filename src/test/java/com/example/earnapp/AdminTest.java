/*
 * Robolectric tests of the admin screens against the test backend. They cover resetting counters,
 * listing and accepting pending recharge requests, and the dialogs shown when the backend refuses
 * or answers with something that is not JSON. Setup goes through direct posts; then each test logs
 * in and syncs before opening the admin screens.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.AdminActivity;
import com.selnorex.wallpapers.R;
import com.selnorex.wallpapers.RechargeRequest;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;

public class AdminTest extends AppHarness {

    @Test
    public void resetCountersLetsAClickedBannerBeClickedAgainAfterSync() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        post("addpoint", "id", "1", "pass", "secret1", "point", "10", "banner", "banner1");
        loginAndSync("9876543210", "secret1");
        AdminActivity admin = open(AdminActivity.class);
        click(admin, R.id.ResetCounterButton);
        // dialogMessage also fails if the loading indicator is still up, so this checks that it
        // was dismissed after the reset.
        assertEquals("Counter Reset Success-fully.", dialogMessage());

        Newoffers offers = loginAndSync("9876543210", "secret1");
        // After the reset and a new sync, the stored count for the first banner is back to "0",
        // even though a point was added on banner1 before.
        assertEquals("0", offers.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.BANNER_1, ""));
        ClickOffer clickOffer = open(ClickOffer.class);
        click(clickOffer, R.id.ClickImageview1);
        // The click is accepted again, which shows as one child added to the banner's layout.
        assertEquals(1, ((ViewGroup) find(clickOffer, R.id.banner1LinearLayout)).getChildCount());
    }

    @Test
    public void pendingRequestsComeNewestFirstAndAnAcceptedOneLeavesTheList() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        register("ravi", "9123456780", "secret2", "EF56GH78", "AB12CD34");
        post("addpoint", "id", "2", "pass", "secret2", "point", "3000", "banner", "banner1");
        Clock now = Clock.systemDefaultZone();
        // The mobile request is stamped an hour early, so the Paytm request made after it at the
        // real time is the newest.
        backend.clock = Clock.offset(now, Duration.ofHours(-1));
        post("getmobilerecharge", "userid", "2", "pass", "secret2", "mobileno", "9123456780", "operator", "Jio",
                "state", "Goa", "amount", "50", "otype", "Prepaid");
        backend.clock = now;
        post("getpaytmrecharge", "userid", "2", "pass", "secret2", "mobileno", "9123456780", "email", "r@mail.example", "amount", "1200");
        loginAndSync("9876543210", "secret1");

        AdminActivity admin = open(AdminActivity.class);
        click(admin, R.id.showbalanceReqButton);
        RechargeRequest requests = next(admin, RechargeRequest.class);
        ListView list = (ListView) find(requests, R.id.rechargeListview);
        // The list is filled only once the server answer arrives on another thread.
        until(() -> list.getAdapter() != null);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Paytm 9123456780", text(newest, R.id.reqtitle));
        assertEquals("r@mail.example", text(newest, R.id.reqsubtitle));
        assertEquals("Paytm", text(newest, R.id.reqType));
        assertEquals("1200 Rs.", text(newest, R.id.reqrechargeamount));

        click(newest, R.id.acceptButton);
        // Accepting removes the row once the answer comes back, leaving only the older 50 Rs.
        // mobile request.
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("50 Rs.", text(list.getAdapter().getView(0, null, list), R.id.reqrechargeamount));
        // The accepted request appears in the requesting user's history with status "1".
        assertTrue(post("gethistory", "userid", "2", "pass", "secret2").contains("\"amount\":\"1200\",\"status\":\"1\""));
    }

    @Test
    public void aRefusedOrGarbledAnswerToTheListOrAnAcceptIsTold() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        post("addpoint", "id", "1", "pass", "secret1", "point", "3000", "banner", "banner1");
        post("getpaytmrecharge", "userid", "1", "pass", "secret1", "mobileno", "9876543210", "email", "a@mail.example", "amount", "1200");
        loginAndSync("9876543210", "secret1");
        String refusal = "{\"status\":\"failure\",\"message\":\"Please log in again.\",\"code\":\"101\"}";
        // The backend sends this refusal as its next answer; the screen must show its message
        // field in a dialog.
        backend.faultyBody = refusal;
        RechargeRequest requests = open(RechargeRequest.class);
        assertEquals("Please log in again.", dialogMessage());
        garbleNextAnswer();
        requests = open(RechargeRequest.class);
        // A body that is not JSON gives the generic server-not-responding text instead.
        assertEquals(requests.getString(R.string.serverresponding), dialogMessage());

        requests = open(RechargeRequest.class);
        ListView list = (ListView) find(requests, R.id.rechargeListview);
        until(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The same two failure cases are then checked for the accept button on a normal list row.
        backend.faultyBody = refusal;
        click(row, R.id.acceptButton);
        assertEquals("Please log in again.", dialogMessage());
        garbleNextAnswer();
        click(row, R.id.acceptButton);
        assertEquals(requests.getString(R.string.serverresponding), dialogMessage());
    }
}
