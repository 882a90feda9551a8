/*
 * Shows a sign-up form, checks its fields on the device, then posts them as a form to the register
 * endpoint through the app's Volley queue. A tap on the sign-up button runs a network check, then
 * RegisterAPI reads and validates the inputs, callservices screens the device ID and makes a fresh
 * referral code, and callRegisterAPI builds the signed request. The input values are kept in
 * Activity fields between these steps, because getParams reads them only when Volley builds the
 * body. On a success code the returned user is saved to the preferences editor and the sync screen
 * opens; any other outcome ends in a dialog.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends ActionBarActivity implements View.OnClickListener {

	private EditText FirstnameEditText, MobileEditText, PasswordEditText,
			EmailEditText, ReferalEditText;
	private TextView FirstnameTextview, EmailTextview, PasswordTextview,
			ReferalTextview, MobileTextview, AlredyLogin;
	private Button SignupButton;
	private TelephonyManager telephonyManager;
	/**
	 * Filled by RegisterAPI from the inputs, and refcode by generateRefCode; getParams reads them
	 * later, so they must be set before the request is queued.
	 */
	private String Name, Password, Email, Mobile, refcode, RefNo, DeviceID;
	/**
	 * Shown in callservices before the request is queued and dismissed on every response path:
	 * success, error code, unparsable JSON or network error.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// init must run before setonClickListner, because the listeners are attached to the views
		// that init looks up.
		init();
		setonClickListner();
	}

	private void init() {
		// Kept for getDeviceId and for the phone type shown when the device ID is refused.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		this.FirstnameEditText = (EditText) findViewById(R.id.RegfullnameEditText);
		this.MobileEditText = (EditText) findViewById(R.id.RegmobileEditText);
		this.PasswordEditText = (EditText) findViewById(R.id.RegpasswordEditText);
		this.EmailEditText = (EditText) findViewById(R.id.RegemailditText);
		this.ReferalEditText = (EditText) findViewById(R.id.RegrefcodeEditText);

		this.FirstnameTextview = (TextView) findViewById(R.id.RegfullnameErrorTextView);
		this.EmailTextview = (TextView) findViewById(R.id.RegemailErrorTextView);
		this.PasswordTextview = (TextView) findViewById(R.id.RegpasswordErrorTextView);
		this.MobileTextview = (TextView) findViewById(R.id.RegmobileErrorTextView);
		this.ReferalTextview = (TextView) findViewById(R.id.RegrefcodeErrorTextView);
		this.AlredyLogin = (TextView) findViewById(R.id.alredylogin);
		this.SignupButton = (Button) findViewById(R.id.RegisterButton);

		setFont();
	}

	private void generateRefCode() {
		String generatedNumber = "";
		String code = UUID.randomUUID().toString().replace("-", "")
				.toUpperCase();

		// A random UUID without hyphens is 32 hex characters, uppercased; slices of 1, 2, 2, 2 and
		// 1 characters make an 8-character code. For "0123456789ABCDEF0123456789ABCDEF" the slices
		// at 2, 5-6, 9-10, 16-17 and 23 give "2569A017".
		generatedNumber += code.substring(2, 3);
		generatedNumber += code.substring(5, 7);
		generatedNumber += code.substring(9, 11);
		generatedNumber += code.substring(16, 18);
		generatedNumber += code.substring(23, 24);

		// Stored in a field, not returned; getParams sends it as "refcode", while the typed code
		// goes as "parentcode".
		refcode = generatedNumber;

	}

	private void setFont() {
		Constant.setFont(FirstnameEditText, "Roboto-Regular.ttf");
		Constant.setFont(MobileEditText, "Roboto-Regular.ttf");
		Constant.setFont(PasswordEditText, "Roboto-Regular.ttf");
		Constant.setFont(EmailEditText, "Roboto-Regular.ttf");
		Constant.setFont(ReferalEditText, "Roboto-Regular.ttf");

		Constant.setFont(FirstnameTextview, "Roboto-Light.ttf");
		Constant.setFont(EmailTextview, "Roboto-Light.ttf");
		Constant.setFont(PasswordTextview, "Roboto-Light.ttf");
		Constant.setFont(ReferalTextview, "Roboto-Light.ttf");
		Constant.setFont(MobileTextview, "Roboto-Light.ttf");
		Constant.setFont(AlredyLogin, "Roboto-Regular.ttf");
		Constant.setFont(SignupButton, "Roboto-Bold.ttf");

	}

	private void setonClickListner() {
		SignupButton.setOnClickListener(this);
		AlredyLogin.setOnClickListener(this);
		// Pairs each input with the error label that Validation and RegisterAPI write into.
		Constant.EditextListner(MobileEditText, MobileTextview);
		Constant.EditextListner(PasswordEditText, PasswordTextview);
		Constant.EditextListner(FirstnameEditText, FirstnameTextview);
		Constant.EditextListner(EmailEditText, EmailTextview);
		Constant.EditextListner(ReferalEditText, ReferalTextview);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RegisterButton:
			// The network check runs before any field is read, so an offline tap leaves the form
			// and its error labels untouched.
			if (Myapplication.isNetworkAvailable(Register.this)) {
				RegisterAPI();

			} else {
				Myapplication.showDialog(Register.this,
						getString(R.string.nointernet));
			}
			break;
		case R.id.alredylogin:
			// Login opens on top of this screen; Register is not finished, so going back returns
			// to the form.
			Intent loginIntent = new Intent(Register.this, Login.class);
			startActivity(loginIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		default:
			break;
		}

	}

	private void RegisterAPI() {
		// Read on every attempt; callservices compares it with "EARNAPPDEVICEID" before anything
		// is sent.
		DeviceID = Myapplication.getDeviceId(telephonyManager,
				getApplicationContext());

		Name = FirstnameEditText.getText().toString();
		Email = EmailEditText.getText().toString();
		Password = PasswordEditText.getText().toString();
		Mobile = MobileEditText.getText().toString();
		RefNo = ReferalEditText.getText().toString();

		// An empty referral becomes "EARNAPPANDRO", which skips the length rule below.
		if (RefNo.isEmpty()) {

			RefNo = "EARNAPPANDRO";

		} 

		boolean validate = Validation(Name, Email, Password, Mobile, RefNo);

		if (validate) {

			// Only a typed code must be exactly 8 characters, the length generateRefCode produces;
			// typing "EARNAPPANDRO" itself also skips the check. Length counts characters, so
			// "ABCD1234" passes while "ABC123" shows the error and sends nothing.
			if(!RefNo.contentEquals("EARNAPPANDRO")){
			if (RefNo.length() == 8) {
				callservices();

			}else {

				ReferalTextview.setText("* Referal code Must Have 8 digit");
				ReferalEditText.requestFocus();
			}}
			
			else {
				callservices();
			}

		}

	}

	private void callservices() {

		// When the device ID equals "EARNAPPDEVICEID" no request is made, and the dialog appends
		// the numeric phone type from TelephonyManager to the app message.
		if (!DeviceID.contentEquals("EARNAPPDEVICEID")) {

			// A new referral code is made on each attempt, so a retry after a failed response
			// sends a different code.
			generateRefCode();
			progressDialog = ProgressDialog.show(Register.this, "", "", true,
					false, null);
			callRegisterAPI();

		} else {
			Myapplication.showDialog(Register.this,
					getString(R.string.appmessage) + telephonyManager.getPhoneType());

		}

	}

	private void callRegisterAPI() {

		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		String key = "YOUR_API_KEY";
		// The md5 covers password, timestamp and key joined with no separator; the server receives
		// the timestamp and the md5 as separate fields next to the password field.
		final String temp = Password + timestamp + key;
		final String md5String = Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);

		final StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Config.BASE_REGISTER, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The queue's cache is cleared on both the success and the error path.
				Myapplication.getInstance().getRequestQueue().getCache().clear();
				System.out.println("Response From Register :" + response);

				try {

					JSONObject jsonObject = new JSONObject(response);
					// The value is discarded, but getString throws JSONException when "status" is
					// absent, which sends the flow to the catch block just as a missing "message"
					// or "code" would.
					jsonObject.getString("status");
					String message = jsonObject.getString("message");

					// Success is the code "100", compared without case; any other code shows the
					// server's message in a dialog.
					if (jsonObject.getString("code").equalsIgnoreCase("100")) {

						FirstnameEditText.setText("");
						EmailEditText.setText("");
						PasswordEditText.setText("");
						MobileEditText.setText("");
						ReferalEditText.setText("");
						progressDialog.dismiss();
						Gson gson = new Gson();
						// The same response text is parsed a second time, into LoginModel, for the
						// user fields stored below.
						LoginModel getdata = gson.fromJson(response, LoginModel.class);


						Myapplication.editor.putBoolean(DataUtils.IS_LOGIN, true);
						Myapplication.editor.putString(DataUtils.LOGIN_USERID, getdata.getUserid());
						Myapplication.editor.putString(DataUtils.LOGIN_FIRSTNAME, getdata.getFirstname());
						Myapplication.editor.putString(DataUtils.LOGIN_MOBILE, getdata.getMobileno());
						Myapplication.editor.putString(DataUtils.LOGIN_EMAIL, getdata.getEmail());
						Myapplication.editor.putString(DataUtils.LOGIN_REFCODE, getdata.getRefcode());
						Myapplication.editor.putString(DataUtils.LOGIN_PASSWORD, getdata.getPassword());
						// The login flag and user fields are committed before SyncScreen starts;
						// Register stays on the back stack.
						Myapplication.editor.commit();

						Intent intent = new Intent(Register.this,SyncScreen.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);



					} else {
						progressDialog.dismiss();
						Myapplication.showDialog(Register.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
					Myapplication.showDialog(Register.this, getString(R.string.serverresponding));
				}
			}
		},
			    new Response.ErrorListener() {
			@Override
				public void onErrorResponse(VolleyError error) {
				Log.e("Earn App","Error"+error);
				progressDialog.dismiss();
				Myapplication.getInstance().getRequestQueue().getCache().clear();
				// Stays 0 when the error carries no network response; it is only logged and never
				// changes which dialog appears.
				int statusCode = 0;
				if (error != null && error.networkResponse != null)
				{
					statusCode = error.networkResponse.statusCode;
				}

				String errorMessage = "";
				if (error != null && error.networkResponse != null)
				{
					// The body bytes are decoded with the platform default charset.
					errorMessage = new String(error.networkResponse.data);
				}

				Log.d("Earn App", "statusCode: " + statusCode);
				Log.d("Earn App", "errorMessage: " + errorMessage);
				// A JSON body with a non-empty "message" shows that text; an empty body, a
				// non-JSON body or a missing message falls back to the serverresponding string.
				if(!TextUtils.isEmpty(errorMessage))
				{
					String message = "";
					try
					{
						JSONObject jsonObject = new JSONObject(errorMessage);
						message = jsonObject.getString("message");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if(!TextUtils.isEmpty(message))
					{
						Myapplication.showDialog(Register.this,message);
					}
					else
					{
						Myapplication.showDialog(Register.this,getString(R.string.serverresponding));
					}
				}
				else
				{
					Myapplication.showDialog(Register.this,getString(R.string.serverresponding));
				}

			}
		}){
			    @Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("tag", "register");
					params.put("key", "YOUR_API_KEY");
					params.put("name", Name);
					params.put("email", Email);
					params.put("phoneno", Mobile);
					params.put("password", Password);
					params.put("refcode", refcode);
					params.put("parentcode", RefNo);
					params.put("timestamp", timestamp);
					params.put("md5", md5String);
					params.put("deviceID", DeviceID);

					return params;

				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<>();
					// Declares the form encoding that matches the key-value pairs from getParams.
					headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
					return headers;
				}

		};


		// The request runs asynchronously; both listeners above run after callRegisterAPI has
		// returned, with the progress dialog still showing.
		Myapplication.getInstance().addToRequestQueue(stringRequest, "register");

	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, writing one message to that
	 * field's label and focusing it, so only one error shows at a time. For name "A", a valid
	 * email and password "12345", the password-length message appears and the mobile is never
	 * checked. Lengths count characters, so a 10-character mobile containing letters passes; the
	 * referral rule is applied afterwards in RegisterAPI.
	 */
	private boolean Validation(String name, String email, String password,
			String mobile, String refNo) {

		Boolean valid = false;
		if (name.length() != 0) {
			if (email.length() != 0) {
				if (email.matches(Constant.EMAIL_PATTERN)) {
					if (password.length() != 0) {
						if (password.length() >= 6) {
							if (mobile.length() != 0) {
								if (mobile.length() == 10) {
									valid = true;
								} else {
									MobileTextview
											.setText("* Mobile-No must have 10 digit.");
									MobileEditText.requestFocus();
									valid = false;
								}
							} else {
								MobileTextview.setText("* Mobile-No Required.");
								MobileEditText.requestFocus();
								valid = false;
							}
						} else {
							PasswordTextview
									.setText("* Password Must have 6 character.");
							PasswordEditText.requestFocus();
							valid = false;
						}
					} else {
						PasswordTextview.setText("* Password Required.");
						PasswordEditText.requestFocus();
						valid = false;
					}
				} else {
					EmailTextview.setText("* Invalid Email.");
					EmailEditText.requestFocus();
					valid = false;
				}
			} else {
				EmailTextview.setText("* Email Required.");
				EmailEditText.requestFocus();
				valid = false;
			}
		} else {
			FirstnameTextview.setText("* Name Required.");
			FirstnameEditText.requestFocus();
			valid = false;
		}

		return valid;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflates the register menu; onOptionsItemSelected handles no item itself and defers to
		// the superclass.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}
}
