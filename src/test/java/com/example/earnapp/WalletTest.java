/*
 * Tests the wallet screen. The first test builds a four-user referral chain, gives each user
 * points, asks for a recharge, and then checks the points shown for each level and the button that
 * opens the recharge screen. The second test garbles the next answer and checks that the wallet
 * shows the server message in a dialog.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;

import com.selnorex.wallpapers.R;

import org.junit.Test;

public class WalletTest extends AppHarness {

    @Test
    public void walletShowsTheLevelsDownTheReferralChainAndOpensRecharge() throws Exception {
        // Index 0 is the code the first user registers under, so user i takes codes[i] and names
        // codes[i - 1] as parent, each user being referred by the one before.
        String[] codes = { "EARNAPPANDRO", "AAAA1111", "BBBB2222", "CCCC3333", "DDDD4444" };
        for (int i = 1; i <= 4; i++) {
            register("user" + i, "900000000" + i, "secret" + i, codes[i], codes[i - 1]);
            // User i earns i * 10 points, which gives 10, 20, 30 and 40 down the chain.
            post("addpoint", "id", String.valueOf(i), "pass", "secret" + i, "point", String.valueOf(i * 10), "banner", "banner1");
        }
        loginAndSync("9000000001", "secret1");
        post("getpaytmrecharge", "userid", "1", "pass", "secret1", "mobileno", "9000000001", "email", "a@mail.example", "amount", "15");

        Mywallet wallet = open(Mywallet.class);
        // Waits until the net field has text, so the asserts below do not read the screen before
        // it is filled.
        until(() -> text(wallet, R.id.netpointTextview).length() > 0);
        assertEquals("10 Points", text(wallet, R.id.currentpointTextview));
        assertEquals("20 Points", text(wallet, R.id.level1pointTextview));
        assertEquals("30 Points", text(wallet, R.id.level2pointTextview));
        assertEquals("40 Points", text(wallet, R.id.level3pointTextview));
        // 85 is 10 + 20 + 30 + 40 earned down the chain, less the 15 asked for in the recharge
        // above.
        assertEquals("85 Points", text(wallet, R.id.netpointTextview));
        assertEquals("85 Points", text(wallet, R.id.totalTextview));

        click(wallet, R.id.getrecharge);
        next(wallet, Recharge.class);
    }

    @Test
    public void aGarbledAnswerIsTold() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        // Called after sign-in, so the garbled answer falls on the wallet's request.
        garbleNextAnswer();
        Mywallet wallet = open(Mywallet.class);
        assertEquals(wallet.getString(R.string.serverresponding), dialogMessage());
    }
}
