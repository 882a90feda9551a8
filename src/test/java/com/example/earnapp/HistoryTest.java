/*
 * Tests the History screen. Each test first sets up server state by posting requests straight to
 * the backend, then logs in and syncs, then opens History and checks what it shows. The first test
 * checks the order and status of the rows, the second checks a user with no requests, and the
 * third checks the dialogs for a refused fetch and for an unreadable answer.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.selnorex.wallpapers.R;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;

public class HistoryTest extends AppHarness {

    @Test
    public void historyListsTheRequestsNewestFirstWithTheirStatus() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        // The 3000 points cover all three requests below, 50 + 1000 + 1200 = 2250, so none of them
        // is refused for a low balance.
        post("addpoint", "id", "1", "pass", "secret1", "point", "3000", "banner", "banner1");
        Clock now = Clock.systemDefaultZone();
        // The backend clock is shifted for each request so the three get distinct times: mobile
        // two hours back, bank now, Paytm one hour back. The expected order 1000, 1200, 50 is
        // therefore newest first, not the order of posting.
        backend.clock = Clock.offset(now, Duration.ofHours(-2));
        post("getmobilerecharge", "userid", "1", "pass", "secret1", "mobileno", "9876543210", "operator", "Jio",
                "state", "Goa", "amount", "50", "otype", "Prepaid");
        backend.clock = now;
        post("getbankrecharge", "userid", "1", "pass", "secret1", "bankname", "SBI", "accountno", "12345",
                "isfccode", "SBIN0001", "accountname", "Asha", "amount", "1000");
        backend.clock = Clock.offset(now, Duration.ofHours(-1));
        post("getpaytmrecharge", "userid", "1", "pass", "secret1", "mobileno", "9876543210", "email", "a@mail.example", "amount", "1200");
        // Accepting request id 1, the mobile one posted first, turns only its row to "Done"; the
        // other two stay "Pending".
        post("getrechargereq", "tag", "acceptreq", "id", "1", "type", "Mobile");
        loginAndSync("9876543210", "secret1");

        History history = open(History.class);
        ListView list = (ListView) find(history, R.id.historyListview);
        // The list is filled only after the screen's own fetch answers, so the test waits for an
        // adapter before reading rows.
        until(() -> list.getAdapter() != null);
        String[] amounts = { "1000 Rs.", "1200 Rs.", "50 Rs." };
        String[] statuses = { "Pending", "Pending", "Done" };
        for (int i = 0; i < 3; i++) {
            // Rows are built straight from the adapter with no recycled view, so no layout pass is
            // needed to read them.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(amounts[i], text(row, R.id.rechargeamount));
            assertEquals(statuses[i], text(row, R.id.status));
        }
        assertEquals(View.GONE, find(history, R.id.nohistoryTextView).getVisibility());
    }

    @Test
    public void aUserWithoutRequestsSeesTheNoHistoryText() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        History history = open(History.class);
        // With no requests the screen shows the text and hides the list; the wait covers the fetch
        // finishing.
        until(() -> find(history, R.id.nohistoryTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(history, R.id.historyListview).getVisibility());
    }

    @Test
    public void aRefusedOrGarbledAnswerIsTold() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        // The password is changed on the server behind the app, so the stored one is stale and the
        // next fetch is refused with a request to log in again.
        post("geteditprofile", "userid", "1", "password", "secret1", "npassword", "other99", "name", "asha", "email", "asha@mail.example");
        open(History.class);
        assertEquals("Please log in again.", dialogMessage());
        // When the History answer can't be read, the screen shows the generic
        // server-not-responding string instead of a server message.
        garbleNextAnswer();
        History history = open(History.class);
        assertEquals(history.getString(R.string.serverresponding), dialogMessage());
    }
}
