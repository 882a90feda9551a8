/*
 * Application subclass that keeps a static handle to itself and a shared preferences editor, both
 * set in onCreate, and lazily builds one Volley request queue for the whole app. The rest are
 * static helpers: a network check, an alert dialog, the time in seconds, an MD5 hex digest, random
 * passwords and a device id with fallbacks.
 */
package com.example.earnapp.utility;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Myapplication extends Application {

	/**
	 * Null until onCreate runs; it edits the same preferences file that DataUtils.PREFERENCE_TAG
	 * names for the screens.
	 */
	public static SharedPreferences.Editor editor;
	private static Myapplication mInstance;
	/**
	 * Leaves out I, O, l, o, 0 and 1, which leaves 56 characters.
	 */
	private static final String PASSWORD_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		editor = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE).edit();
	}

	public static synchronized Myapplication getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		// Built on first use with the application context, so the queue does not hold on to an
		// activity.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		// The tag lets every request sent under it be cancelled together with
		// RequestQueue.cancelAll(tag).
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static String getTime() {
		// Whole seconds since the epoch, truncated: 1700000000999 ms gives "1700000000".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getMd5For(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			// Sign 1 keeps the number positive and %032x pads leading zeros, so the result is
			// always 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A new random password of 8 characters, for forgot password
	 * */
	public static String generatePassword() {
		SecureRandom random = new SecureRandom();
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
		}
		return password.toString();
	}

	/**
	 * The device's id from the TelephonyManager, else from the settings;
	 * EARNAPPDEVICEID where none can be had
	 * */
	public static String getDeviceId(TelephonyManager telephonyManager, Context context) {
		String deviceId = null;
		try {
			// Throws SecurityException without the phone-state permission; that is caught so the
			// Android id is tried next.
			deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return TextUtils.isEmpty(deviceId) ? "EARNAPPDEVICEID" : deviceId;
	}
}
