/*
 * Tests sign-up reached from the Login screen. A registration under an existing user's referral
 * code must store the new user id and put the new user on the referrer's friends list. Other tests
 * cover the message for an unreadable answer, the app's eight-character check of the referral
 * code, and refusal of a device with neither a telephony device id nor an Android id.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends AppHarness {

    /**
     * Goes from Login to Register through the new-user link and fills every field except the
     * referral code, which tests add or leave empty; an empty code passes the local check.
     */
    private Register openFromLogin() throws Exception {
        Login login = open(Login.class);
        click(login, R.id.newuserTextView);
        Register register = next(login, Register.class);
        type(register, R.id.RegfullnameEditText, "ravi");
        type(register, R.id.RegemailditText, "ravi@mail.example");
        type(register, R.id.RegpasswordEditText, "secret2");
        type(register, R.id.RegmobileEditText, "9123456780");
        return register;
    }

    @Test
    public void signUpStoresTheUserAndOpensSync() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        Register register = openFromLogin();
        type(register, R.id.RegrefcodeEditText, "AB12CD34");
        click(register, R.id.RegisterButton);

        next(register, SyncScreen.class);
        String userId = register.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.LOGIN_USERID, "");
        // asha was registered first, so ravi gets user id "2".
        assertEquals("2", userId);
        // ravi signed up with asha's code, so he appears on user 1's friends list.
        assertTrue(post("getfriendslist", "id", "1", "pass", "secret1").contains("\"firstname\":\"ravi\""));
    }

    @Test
    public void aGarbledAnswerIsTold() throws Exception {
        Register register = openFromLogin();
        garbleNextAnswer();
        click(register, R.id.RegisterButton);
        assertEquals(register.getString(R.string.serverresponding), dialogMessage());
    }

    @Test
    public void referralCodeMustHaveEightCharacters() throws Exception {
        Register register = openFromLogin();
        type(register, R.id.RegrefcodeEditText, "AB12");
        click(register, R.id.RegisterButton);
        // Four characters fail the eight-character check before any request, so no dialog opens.
        assertEquals("* Referal code Must Have 8 digit", text(register, R.id.RegrefcodeErrorTextView));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeviceWithoutIdIsRefused() throws Exception {
        Register register = openFromLogin();
        // Clearing both ids leaves the app nothing to identify the device.
        shadowOf((TelephonyManager) register.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(register.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        click(register, R.id.RegisterButton);
        assertTrue(dialogMessage().startsWith(register.getString(R.string.appmessage)));
        // getlogin answers code "101", showing that no user was created.
        assertTrue(post("getlogin", "phoneno", "9123456780", "password", "secret2").contains("\"code\":\"101\""));
    }
}
