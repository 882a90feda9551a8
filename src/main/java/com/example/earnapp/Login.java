/*
 * Handles sign-in and password recovery on one screen, with a dialog for the recovery form.
 * onCreate finds the views, sets their fonts and listeners, and onClick then sends each button
 * press either to a local check or to a Volley POST. Login reads and checks the fields, stores the
 * phone, password and device id in fields, shows a progress dialog, and only then builds the
 * request. getParams reads those fields when the request is sent. On a response whose code is
 * "100", the user data is saved through Myapplication.editor and SyncScreen opens after two
 * seconds. Other outcomes show a message dialog.
 */
package com.example.earnapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.LoginModel;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view uses this activity as its listener, so onClick tells them apart by view id.
 */
public class Login extends ActionBarActivity implements View.OnClickListener {
	private EditText MobileEditText, PasswordEditText, EmailEditText,
			FpassMobileEditText;
	private TextView NewUser, MobileError, PasswordError, FpassMobileError,
			EmailErrorTextview, ForgotPassword, AppTitleTextview;
	private Button LoginButton, GetPasswordButton;
	/**
	 * These are filled by LoginAPI just before callLoginWebservice. The request's getParams reads
	 * them later, so they must be set before the request is queued.
	 */
	private String MobileNo, Password, DeviceId;
	private Dialog ForgotPasswordDialog;
	/**
	 * Only LoginAPI creates this. On the forgot-password path it may still be null, or left over
	 * from an earlier login, which is why that path checks it before dismissing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Created on the main thread in init, so Runnables posted to it run on the UI thread.
	 */
	private Handler handler;
	private TelephonyManager telephonyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// init must run first, because setonClickListner uses the view fields it assigns.
		init();
		setonClickListner();
	}

	/**
	 * This method Referance Of IDS of Each Element of XML View
	 * */

	private void init() {
		handler = new Handler();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Creating Dialog Referance
		ForgotPasswordDialog = new Dialog(this, R.style.AppDialog);
		// The dialog's layout must be set before any of its findViewById calls, or they would find
		// nothing.
		ForgotPasswordDialog.setContentView(R.layout.forgot_password);
		EmailEditText = (EditText) ForgotPasswordDialog
				.findViewById(R.id.forgotpassEmailEditText);
		FpassMobileEditText = (EditText) ForgotPasswordDialog
				.findViewById(R.id.forgotpassmobileEditText);
		EmailErrorTextview = (TextView) ForgotPasswordDialog
				.findViewById(R.id.forgotpassEmailErrorTextView);
		FpassMobileError = (TextView) ForgotPasswordDialog
				.findViewById(R.id.forgotpassMobileErrorTextView);
		AppTitleTextview = (TextView) ForgotPasswordDialog
				.findViewById(R.id.apptitleforgotpass);
		GetPasswordButton = (Button) ForgotPasswordDialog
				.findViewById(R.id.forgotDoneButton);

		// Creating Referance of Id Which is in Login View
		MobileEditText = (EditText) findViewById(R.id.mobileEditText);
		PasswordEditText = (EditText) findViewById(R.id.passwordEditText);
		MobileError = (TextView) findViewById(R.id.mobileErrorTextView);
		PasswordError = (TextView) findViewById(R.id.passwordErrorTextView);
		ForgotPassword = (TextView) findViewById(R.id.forgotTextView);
		NewUser = (TextView) findViewById(R.id.newuserTextView);
		LoginButton = (Button) findViewById(R.id.LoginButton);
		// Called last, because it needs every field above, from the dialog and from the activity
		// layout.
		setFont();
	}

	/**
	 * This Method Set font's
	 * */
	private void setFont() {
		Constant.setFont(MobileEditText, "Roboto-Regular.ttf");
		Constant.setFont(FpassMobileEditText, "Roboto-Regular.ttf");
		Constant.setFont(PasswordEditText, "Roboto-Regular.ttf");
		Constant.setFont(EmailEditText, "Roboto-Regular.ttf");
		Constant.setFont(MobileError, "Roboto-Light.ttf");
		Constant.setFont(FpassMobileError, "Roboto-Light.ttf");
		Constant.setFont(EmailErrorTextview, "Roboto-Light.ttf");
		Constant.setFont(PasswordError, "Roboto-Light.ttf");
		Constant.setFont(ForgotPassword, "Roboto-Regular.ttf");
		Constant.setFont(NewUser, "Roboto-Regular.ttf");
		Constant.setFont(LoginButton, "Roboto-Bold.ttf");
		Constant.setFont(GetPasswordButton, "Roboto-Bold.ttf");
		Constant.setFont(AppTitleTextview, "Roboto-Bold.ttf");
	}

	/**
	 * This Method set all OnClickListner Using This Activity
	 * */

	private void setonClickListner() {
		LoginButton.setOnClickListener(this);
		NewUser.setOnClickListener(this);
		ForgotPassword.setOnClickListener(this);
		GetPasswordButton.setOnClickListener(this);
		// Pairs each input with its own error label through Constant.EditextListner, for both the
		// login form and the dialog form.
		Constant.EditextListner(MobileEditText, MobileError);
		Constant.EditextListner(EmailEditText, EmailErrorTextview);
		Constant.EditextListner(PasswordEditText, PasswordError);
		Constant.EditextListner(FpassMobileEditText, FpassMobileError);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LoginButton:
			// The network check runs first, so an offline tap only shows the no-internet dialog
			// and never checks the fields.
			if (Myapplication.isNetworkAvailable(Login.this)) {
				LoginAPI();
			} else {
				Myapplication.showDialog(Login.this,
						getString(R.string.nointernet));
			}
			break;
		case R.id.newuserTextView:

			// The login fields are cleared before Register starts, so coming back to this screen
			// shows an empty form.
			MobileEditText.setText("");
			PasswordEditText.setText("");

			Intent registerIntent = new Intent(Login.this, Register.class);
			startActivity(registerIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.forgotTextView:
			// The dialog was built once in init and is only shown here, so its fields keep
			// whatever was typed earlier.
			ForgotPasswordDialog.show();
			break;
		case R.id.forgotDoneButton:
			if (Myapplication.isNetworkAvailable(Login.this)) {
				CallForgotPasswordAPI();
			} else {
				Myapplication.showDialog(Login.this,
						getString(R.string.nointernet));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This Method Response's For To Call Forgot Password API and Show the
	 * Response Message in a Dialog
	 * */

	private void CallForgotPasswordAPI() {

		final String email = EmailEditText.getText().toString();
		final String mobileNoFpass = FpassMobileEditText.getText().toString();

		// The checks run in order: phone present, phone exactly 10 characters, email present,
		// email matches Constant.EMAIL_PATTERN. Only the first failing check shows an error and
		// takes focus. Only length is tested, not that the characters are digits. For example,
		// "98765" fails with the 10-digit message.
		if (mobileNoFpass.length() != 0) {
			if (mobileNoFpass.length() == 10) {
				if (email.length() != 0) {
					if (email.matches(Constant.EMAIL_PATTERN)) {
						final String timestamp = Myapplication.getTime();
						Log.e("Earn App", "ts--" + timestamp);
						String key = "YOUR_API_KEY";
						final String password = Myapplication
								.generatePassword();
						// The md5 input joins the generated password, the email, the timestamp and
						// the key, in that order. The same password and timestamp are also sent in
						// getParams, so both must be the values captured here.
						String temp = password + email + timestamp + key;
						final String md5String = Myapplication.getMd5For(temp);
						Log.e("Earn App", "md5String--" + md5String);
						StringRequest stringRequestPassword = new StringRequest(
								Request.Method.POST,
								Config.BASE_FORGOTPASSWORD,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {

										// The request queue cache is cleared on both success and
										// error, so a later request does not get a cached reply.
										Myapplication
												.getInstance().getRequestQueue()
												.getCache().clear();
										System.out
												.println("Response From Forgot Password :"
														+ response);
										try {
											JSONObject jsonObject = new JSONObject(
													response);
											// The value is not used. But getString throws
											// JSONException when "status" is missing, so a reply
											// without it ends in the catch block and shows the
											// server-responding message.
											jsonObject.getString("status");
											String message = jsonObject
													.getString("message");
											// The code is compared as a string, ignoring case, so
											// only "100" counts as success. On any other code the
											// server's message is still shown, and the dialog is
											// closed in both cases.
											if (jsonObject.getString("code")
													.equalsIgnoreCase("100")) {
												MobileEditText.setText("");
												PasswordEditText.setText("");
												ForgotPasswordDialog.dismiss();
												Myapplication.showDialog(
														Login.this, message);
											} else {
												if (progressDialog != null) {
													progressDialog.dismiss();
												}
												ForgotPasswordDialog.dismiss();
												Myapplication.showDialog(
														Login.this, message);
											}
										} catch (JSONException e) {
											e.printStackTrace();
											Myapplication.showDialog(Login.this,
													getString(R.string.serverresponding));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										Log.e("Earn App", "Error" + error);
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
										Myapplication
												.getInstance().getRequestQueue()
												.getCache().clear();
										// With no networkResponse, as on a timeout or no
										// connection, the status is 0 and the body is empty. Those
										// cases go straight to the generic server-responding
										// message.
										int statusCode = error != null
												&& error.networkResponse != null ? error.networkResponse.statusCode
												: 0;
										// new String(byte[]) decodes the body with the platform's
										// default charset.
										String errorMessage = error != null
												&& error.networkResponse != null ? new String(
												error.networkResponse.data)
												: "";
										Log.d("Earn App", "statusCode: "
												+ statusCode);
										Log.d("Earn App", "errorMessage: "
												+ errorMessage);
										if (!TextUtils.isEmpty(errorMessage)) {
											String message = "";
											// If the body is not JSON, or has no "message", the
											// message stays empty and the generic text is shown.
											try {
												message = new JSONObject(
														errorMessage)
														.getString("message");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											if (!TextUtils.isEmpty(message)) {
												Myapplication.showDialog(
														Login.this, message);
											} else {
												Myapplication.showDialog(
														Login.this,
														getString(R.string.serverresponding));
											}
										} else {
											Myapplication.showDialog(Login.this,
													getString(R.string.serverresponding));
										}
									}
								}) {
							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								params.put("tag", "forgotpassword");
								params.put("key", "YOUR_API_KEY");
								params.put("email", email);
								params.put("timestamp", timestamp);
								params.put("md5", md5String);
								params.put("password", password);
								params.put("phoneno", mobileNoFpass);
								return params;
							}

							@Override
							public Map<String, String> getHeaders()
									throws AuthFailureError {
								HashMap<String, String> headers = new HashMap<String, String>();
								// Matches the form-encoded body that Volley builds from getParams.
								headers.put("Content-Type",
										"application/x-www-form-urlencoded;charset=utf-8");
								return headers;
							}
						};
						Myapplication.getInstance().addToRequestQueue(
								stringRequestPassword, "forgotpassword");
					} else {
						// The email failed the pattern; focus moves to the email field so it can
						// be corrected.
						EmailErrorTextview.setText("* Invalid E-mail.");
						EmailEditText.requestFocus();
					}
				} else {
					EmailErrorTextview.setText("* E-mail Required.");
					EmailEditText.requestFocus();
				}
			} else {
				// This error is also shown for a number longer than 10 characters.
				FpassMobileError.setText("* Mobile-No must have 10 digit.");
				FpassMobileEditText.requestFocus();
			}
		} else {
			FpassMobileError.setText("* Mobile-No Required.");
			FpassMobileEditText.requestFocus();
		}
	}

	/**
	 * This Method Response's For To Check Validation And Perform Callback of
	 * Login API According To Response
	 * */

	private void LoginAPI() {
		MobileNo = MobileEditText.getText().toString();
		Password = PasswordEditText.getText().toString();
		// Validation shows its own error message, so a false result just ends here without sending
		// anything.
		boolean validate = Validation(MobileNo, Password);
		if (validate) {
			DeviceId = Myapplication
					.getDeviceId(telephonyManager, getApplicationContext());
			// Shown before the request is queued. Every result branch of callLoginWebservice
			// dismisses it.
			progressDialog = ProgressDialog.show(Login.this, "", "",
					true, false, null);
			callLoginWebservice();
		}
	}

	/**
	 * This Method Response's For To Call Login API and if Response Code is 100
	 * then User Will Navigate On Sync Screen Another Wise Show Dialog As Error
	 * Occurs
	 * */
	private void callLoginWebservice() {
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		String key = "YOUR_API_KEY";
		// The md5 input is the typed password, then the timestamp, then the key. The timestamp is
		// captured once, so the value sent matches the one hashed.
		String temp = Password + timestamp + key;
		final String md5String = Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Config.BASE_LOGIN, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Myapplication.getInstance().getRequestQueue().getCache()
								.clear();
						System.out.println("Response From Login :"
								+ response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							jsonObject.getString("status");
							String message = jsonObject.getString("message");
							// A failed JSON parse, or a missing "status", "message" or "code" key,
							// lands in the catch block, which dismisses the progress dialog and
							// shows the generic message.
							if (jsonObject.getString("code").equalsIgnoreCase(
									"100")) {
								MobileEditText.setText("");
								PasswordEditText.setText("");
								// Gson maps the whole reply into LoginModel, and each getter's
								// value is stored under its DataUtils key next to the IS_LOGIN
								// flag.
								Gson gson = new Gson();
								LoginModel getdata = gson.fromJson(response,
										LoginModel.class);
								Myapplication.editor.putBoolean(
										DataUtils.IS_LOGIN, true);
								Myapplication.editor.putString(
										DataUtils.LOGIN_USERID,
										getdata.getUserid());
								Myapplication.editor.putString(
										DataUtils.LOGIN_FIRSTNAME,
										getdata.getFirstname());
								Myapplication.editor.putString(
										DataUtils.LOGIN_MOBILE,
										getdata.getMobileno());
								Myapplication.editor.putString(
										DataUtils.LOGIN_EMAIL,
										getdata.getEmail());
								Myapplication.editor.putString(
										DataUtils.LOGIN_REFCODE,
										getdata.getRefcode());
								Myapplication.editor.putString(
										DataUtils.LOGIN_PASSWORD,
										getdata.getPassword());
								Myapplication.editor.putString(
										DataUtils.LOGIN_USERTYPE,
										getdata.getUsertype());
								// The flag and user fields are written together in one commit,
								// after all the puts.
								Myapplication.editor.commit();
								// The progress dialog stays up for 2000 ms. Then SyncScreen
								// starts, this activity finishes so Back does not return to it,
								// and the dialog is dismissed.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(Login.this,
												SyncScreen.class);
										startActivity(intent);
										finish();
										progressDialog.dismiss();
									}
								}, 2000);
							} else {
								// Any code other than "100" keeps the typed fields and shows the
								// server's message.
								progressDialog.dismiss();
								Myapplication.showDialog(Login.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
							Myapplication.showDialog(Login.this,
									getString(R.string.serverresponding));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Earn App", "Error" + error);
						// progressDialog was created in LoginAPI before this request was queued,
						// so it is not null here.
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache()
								.clear();
						// The status defaults to 0 and the body to empty when there is no
						// networkResponse. It is logged only.
						int statusCode = error != null
								&& error.networkResponse != null ? error.networkResponse.statusCode
								: 0;
						String errorMessage = error != null
								&& error.networkResponse != null ? new String(
								error.networkResponse.data) : "";
						Log.d("Earn App", "statusCode: " + statusCode);
						Log.d("Earn App", "errorMessage: " + errorMessage);

						// This uses the same fallback as the forgot-password error handler: the
						// server's "message" if the body holds one, otherwise the generic text.
						if (!TextUtils.isEmpty(errorMessage)) {
							String message = "";
							try {
								message = new JSONObject(errorMessage)
										.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(message)) {
								Myapplication.showDialog(Login.this, message);
							} else {
								Myapplication.showDialog(Login.this,
										getString(R.string.serverresponding));
							}
						} else {
							Myapplication.showDialog(Login.this,
									getString(R.string.serverresponding));
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("tag", "login");
				params.put("key", "YOUR_API_KEY");
				params.put("phoneno", MobileNo);
				params.put("password", Password);
				params.put("timestamp", timestamp);
				params.put("md5", md5String);
				params.put("deviceID", DeviceId);
				return params;
			}

			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				return headers;
			}
		};
		Myapplication.getInstance().addToRequestQueue(stringRequest, "login");

	}

	/**
	 * This method For Setting Validation In Login View and If Validation is
	 * Perfect Then Return True Another wise Return False
	 * */

	private boolean Validation(String MobileNumber, String pass) {
		// The checks run in order: phone present, phone exactly 10 characters, password present,
		// password at least 6 characters. Only the first failure sets its label and focus. For
		// example, phone "9876543210" with password "abc12" (5 characters) fails at the last
		// check.
		if (MobileNumber.length() != 0) {
			if (MobileNumber.length() == 10) {
				if (pass.length() != 0) {
					if (pass.length() >= 6) {
						return true;
					} else {
						PasswordError.setText("* Password Must have 6 character.");
						PasswordEditText.requestFocus();
					}
				} else {
					PasswordError.setText("* Password Required.");
					PasswordEditText.requestFocus();
				}
			} else {
				MobileError.setText("* Mobile-No must have 10 digit.");
				MobileEditText.requestFocus();
			}
		} else {
			MobileError.setText("* Mobile-No Required.");
			MobileEditText.requestFocus();
		}
		// Reached after any failed check; only a full pass returns true.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No menu item is handled here; every selection goes to the default behaviour.
		return super.onOptionsItemSelected(item);
	}
}
