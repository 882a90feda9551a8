/*
 * Tests the Invite and Help screens for a logged-in user. Invite must greet the user by stored
 * name and referral code, and its share button must wrap an ACTION_SEND text in a chooser. Help
 * must toggle each of its five answers and name the banner point value in the first answer.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selnorex.wallpapers.R;

import org.junit.Test;

public class InviteHelpTest extends AppHarness {

    @Test
    public void inviteGreetsWithTheCodeAndSharesIt() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        Invite invite = open(Invite.class);
        // The greeting has a no-break space after "Hi", so a plain space would not match.
        assertTrue(text(invite, R.id.referTextView).startsWith("Hi \u00a0asha,"));
        assertTrue(text(invite, R.id.referTextView).contains("Your Referalcode is AB12CD34 ."));

        click(invite, R.id.sharebutton);
        // Robolectric records started activities instead of launching them; the real send intent
        // sits inside the chooser as its EXTRA_INTENT extra.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("referal code AB12CD34 and get 50 points"));
        assertTrue(shared.endsWith("http://backend.example/Earnapp/download"));
    }

    @Test
    public void helpShowsAndHidesEachAnswerAndNamesTheBannerPoints() throws Exception {
        register("asha", "9876543210", "secret1", "AB12CD34", "EARNAPPANDRO");
        loginAndSync("9876543210", "secret1");
        Help help = open(Help.class);
        int[] questions = { R.id.firstquestion, R.id.secondquestion, R.id.thirdquestion, R.id.fourthquestion, R.id.fifthquestion };
        int[] answers = { R.id.firstanswer, R.id.secondanswer, R.id.thirdanswer, R.id.fourthanswer, R.id.fifthanswer };
        // Each question is clicked twice, once to show its answer and once to hide it, so toggling
        // is checked both ways and every answer ends GONE.
        for (int i = 0; i < 5; i++) {
            click(help, questions[i]);
            assertEquals(View.VISIBLE, find(help, answers[i]).getVisibility());
            click(help, questions[i]);
            assertEquals(View.GONE, find(help, answers[i]).getVisibility());
        }
        // 10 is the banner point value the sync stores for this backend, as SyncTest checks.
        assertTrue(text(help, R.id.firstanswer).contains(" 10 points."));
    }
}
