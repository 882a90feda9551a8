/*
 * Tests the Profile screen: the user fields it shows, and the edit dialog that sends a new name
 * and password to the server. It also covers the app's own check of the current password, the
 * messages for a server refusal and an unreadable answer, logout, and the admin button shown only
 * for an admin user.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.AdminActivity;
import com.selnorex.wallpapers.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppHarness {

    /**
     * Opens the edit dialog, fills the name, the given current password and the fixed new password
     * "newpass1", then submits. The dialog is returned so a test can read its error labels.
     */
    private Dialog edit(Profile profile, String currentPassword) {
        click(profile, R.id.editbutton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.editProfilenameEditText, "asha rao");
        type(dialog, R.id.editProfileCpassEditText, currentPassword);
        type(dialog, R.id.editProfileNewpassEditText, "newpass1");
        click(dialog, R.id.UpdateProfileButton);
        return dialog;
    }

    @Test
    public void profileShowsTheUserAndEditUpdatesIt() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        Profile profile = open(Profile.class);
        // The registered name "asha" is shown with its first letter capitalised.
        assertEquals("Asha", text(profile, R.id.username));
        assertEquals("asha@mail.example", text(profile, R.id.profileEMail));
        assertEquals("9876543210", text(profile, R.id.profileMobile));
        assertEquals("AB12CD34", text(profile, R.id.profilerefcode));

        edit(profile, "secret1");
        assertEquals("Profile Updated Successfully.", dialogMessage());
        assertEquals("asha rao", profile.getSharedPreferences(DataUtils.PREFERENCE_TAG, 0).getString(DataUtils.LOGIN_FIRSTNAME, ""));
        // Logging in on the server with newpass1 returns the new first name, so both changes
        // reached the backend.
        assertTrue(post("getlogin", "phoneno", "9876543210", "password", "newpass1").contains("\"firstname\":\"asha rao\""));

        click(profile, R.id.logoutbutton);
        next(profile, Login.class);
    }

    @Test
    public void aSecondEditTakesTheNewPasswordAndAFailedEditIsTold() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        Profile profile = open(Profile.class);
        edit(profile, "secret1");
        assertEquals("Profile Updated Successfully.", dialogMessage());
        // "asha rao" is shown as "Asha rao": only the first letter is capitalised.
        assertEquals("Asha rao", text(profile, R.id.username));
        // This edit passes the app's check with newpass1, so the first edit updated the stored
        // current password as well.
        edit(profile, "newpass1");
        assertEquals("Profile Updated Successfully.", dialogMessage());

        // The password changes on the server but the app still holds newpass1. Its local check
        // passes, and the server answers "Invalid current password." instead.
        post("geteditprofile", "userid", "1", "password", "newpass1", "npassword", "other99", "name", "asha", "email", "asha@mail.example");
        edit(profile, "newpass1");
        assertEquals("Invalid current password.", dialogMessage());
        garbleNextAnswer();
        edit(profile, "newpass1");
        assertEquals(profile.getString(R.string.serverresponding), dialogMessage());
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedInTheApp() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        Profile profile = open(Profile.class);
        // "secret9" differs from the stored password, so the app refuses before sending anything,
        // and the server password stays secret1.
        Dialog dialog = edit(profile, "secret9");
        assertEquals("* Invalid Current Password .", text(dialog, R.id.editProfileCpassErrorTextView));
        assertTrue(post("getlogin", "phoneno", "9876543210", "password", "secret1").contains("\"code\":\"100\""));
    }

    @Test
    public void onlyAnAdminSeesTheAdminPanel() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        // ravi registers with asha's code as his fifth argument, giving a second user whose
        // profile hides the admin button.
        register("ravi", "9123456780", "secret2", "EF56GH78", "AB12CD34");
        loginAndSync("9123456780", "secret2");
        assertEquals(View.GONE, find(open(Profile.class), R.id.AdminPanelButton).getVisibility());

        // Logging in again as asha on the same device replaces the stored user type, and the
        // button appears.
        loginAndSync("9876543210", "secret1");
        Profile admin = open(Profile.class);
        assertEquals(View.VISIBLE, find(admin, R.id.AdminPanelButton).getVisibility());
        click(admin, R.id.AdminPanelButton);
        next(admin, AdminActivity.class);
    }
}
