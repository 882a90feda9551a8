/*
 * Tests the Login screen from launch to sync. It covers the local check of the mobile field, which
 * fails before any dialog or request, and a good login that stores user fields in shared
 * preferences and moves on to the sync screen. It also covers the server's own refusal text, the
 * messages for no network, an unreadable answer and a stopped backend, and the forgot-password
 * dialog. The new password from that dialog is read from standard output and then used to log in.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppHarness {

    @Test
    public void launcherOpensLoginAndEmptyMobileIsRefused() throws Exception {
        Activity login = openLauncher();
        assertEquals(Login.class, login.getClass());

        // With both fields empty only the mobile error shows and no dialog opens, so validation
        // runs before any progress dialog or request.
        click(login, R.id.LoginButton);
        assertEquals("* Mobile-No Required.", text(login, R.id.mobileErrorTextView));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginStoresTheUserAndOpensSync() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        Login login = login("9876543210", "secret1");

        next(login, SyncScreen.class);
        assertEquals("AB12CD34", login.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.LOGIN_REFCODE, ""));
        // LOGIN_USERTYPE keeps the server's user type, "Admin" for this first registered user,
        // which the Profile screen uses for its admin button.
        assertEquals("Admin", login.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.LOGIN_USERTYPE, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        Login login = login("9876543210", "wrong99");
        assertEquals("Invalid mobile number or password.", dialogMessage());
    }

    @Test
    public void mobileMustHaveTenDigits() {
        // Five digits fail the ten-digit length check locally; no dialog proves no request was
        // started.
        Login login = login("98765", "secret1");
        assertEquals("* Mobile-No must have 10 digit.", text(login, R.id.mobileErrorTextView));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkOrAWorkingServerTheUserIsTold() throws Exception {
        Login login = open(Login.class);
        type(login, R.id.mobileEditText, "9876543210");
        type(login, R.id.passwordEditText, "secret1");
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app reports no internet instead of contacting the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login, R.id.LoginButton);
        assertEquals(login.getString(R.string.nointernet), dialogMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        garbleNextAnswer();
        click(login, R.id.LoginButton);
        assertEquals(login.getString(R.string.serverresponding), dialogMessage());

        // With the backend stopped the connection fails, and the app shows the same
        // server-not-responding string as for an unreadable answer.
        backend.stop();
        click(login, R.id.LoginButton);
        assertEquals(login.getString(R.string.serverresponding), dialogMessage());
    }

    @Test
    public void forgotPasswordSetsTheGeneratedPasswordWhichThenLogsIn() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        Login login = open(Login.class);
        click(login, R.id.forgotTextView);
        Dialog forgot = ShadowDialog.getLatestDialog();
        type(forgot, R.id.forgotpassmobileEditText, "9876543210");
        type(forgot, R.id.forgotpassEmailEditText, "asha@mail.example");

        // The forgot-password mail ends up on standard output. Capturing System.out is how the
        // test learns the generated password.
        PrintStream console = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            click(forgot, R.id.forgotDoneButton);
            assertEquals("A new password has been sent to your e-mail.", dialogMessage());
        } finally {
            System.setOut(console);
        }
        // The new password is the first run of non-whitespace after "password is ".
        Matcher password = Pattern.compile("password is (\\S+)").matcher(mail.toString());
        assertTrue(password.find());
        // A "code" of "100" in the getlogin answer marks a successful login; RegisterTest expects
        // "101" when no such user exists.
        assertTrue(post("getlogin", "phoneno", "9876543210", "password", password.group(1)).contains("\"code\":\"100\""));
    }
}
