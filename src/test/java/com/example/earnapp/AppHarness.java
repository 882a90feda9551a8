package com.example.earnapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.earnapp.config.Config;
import com.example.earnapp.utility.ProgressDialog;
import com.selnorex.wallpapers.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/** Runs the app in Robolectric against a fresh backend stand-in, with the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.tls().getSocketFactory());
        TelephonyManager telephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setDeviceId("356938035643809");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main thread run, as time passes, until the condition holds (server answers come on other threads) */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // a loading indicator left up keeps the main thread busy for ever: after 30 s this ends that wait too
        Runnable timeout = () -> fail("the app did not get there");
        Handler main = new Handler(Looper.getMainLooper());
        Timer watchdog = new Timer(true);
        watchdog.schedule(new TimerTask() {
            @Override
            public void run() {
                main.post(timeout);
            }
        }, 30000);
        try {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } finally {
            watchdog.cancel();
            main.removeCallbacks(timeout);
        }
        fail("the app did not get there");
    }

    /** Opens the activity that the manifest's launcher intent resolves to */
    protected static Activity openLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the activity started, once it has started one */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("opened " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static void type(Object screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    protected static void click(Object screen, int id) {
        find(screen, id).performClick();
        idle();
    }

    /** Runs what the main thread has to do now */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    protected static View find(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof View ? ((View) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The message of the latest dialog, once one is shown, with the loading indicator gone */
    protected static String dialogMessage() throws Exception {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading indicator is still up", shown instanceof ProgressDialog && shown.isShowing());
        }
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    protected static String toastText() throws Exception {
        until(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        return text(toast.getView(), R.id.toastTextView);
    }

    /** Makes the stand-in's next answer a body that is no JSON, as a failing server's can be */
    protected void garbleNextAnswer() {
        backend.faultyBody = "<html>Service Unavailable</html>";
    }

    /** Registers a user at the stand-in, as the app's Register screen does */
    protected String register(String name, String mobile, String password, String refcode, String parentcode) throws Exception {
        return post("getregister", "tag", "register", "name", name, "email", name.toLowerCase() + "@mail.example",
                "phoneno", mobile, "password", password, "refcode", refcode, "parentcode", parentcode);
    }

    /** Logs in on the Login screen and lets SyncScreen sync, as a user does; returns the screen that sync opens */
    protected static Newoffers loginAndSync(String mobile, String password) throws Exception {
        return next(next(login(mobile, password), SyncScreen.class), Newoffers.class);
    }

    /** Types the mobile number and password on the Login screen and taps Login */
    protected static Login login(String mobile, String password) {
        Login login = open(Login.class);
        type(login, R.id.mobileEditText, mobile);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.LoginButton);
        return login;
    }

    /** Posts a form to the stand-in as the app would (for a test's own setup) */
    protected String post(String endpoint, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.BASE + endpoint + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
