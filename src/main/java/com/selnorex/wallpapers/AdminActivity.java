/*
 * Admin screen shown inside the shared Dashboard layout, with two buttons. One sends a signed POST
 * that asks the server to reset a counter; the other opens RechargeRequest. The reset request
 * signs with an MD5 of the stored password, a fresh timestamp and the key, and the server checks
 * that value. A response with code "100" shows a success dialog. Any other code, bad JSON or a
 * network error shows a message taken from the server where one exists, and otherwise a generic
 * one.
 */
package com.selnorex.wallpapers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.Dashboard;
import com.example.earnapp.config.Config;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminActivity extends Dashboard implements View.OnClickListener {
	private String UserId, Password;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private ProgressDialog progressDialog;
	private Toolbar toolbar;
	private Button ResetButton;
	private Button ShowRechargeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout goes into the coordinatorLayout that Dashboard provides, and this must happen
		// before init(), because findViewById can only find views after they have been inflated.
		getLayoutInflater().inflate(R.layout.activity_admin, coordinatorLayout);

		// init() must run before the listeners are set, because it assigns the button fields that
		// setonclickListner uses.
		init();
		setonclickListner();

	}

	private void init() {

		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// If the user has never logged in, both values are "", and the reset request still sends
		// those empty strings.
		UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
		Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");

		toolbar = (Toolbar) findViewById(R.id.toolbaradmin);
		setupToolbar(toolbar);
		ResetButton = (Button) findViewById(R.id.ResetCounterButton);
		ShowRechargeButton = (Button) findViewById(R.id.showbalanceReqButton);
		setFont();

	}

	private void setFont() {

		Constant.setFont(ResetButton, "Roboto-Regular.ttf");
		Constant.setFont(ShowRechargeButton, "Roboto-Regular.ttf");

	}

	private void setonclickListner() {

		ResetButton.setOnClickListener(this);
		ShowRechargeButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The click is routed by view id, so only the two buttons registered in setonclickListner
		// reach a case.
		switch (v.getId()) {
		case R.id.ResetCounterButton:
			ResetDataBaseCounter();
			break;

		case R.id.showbalanceReqButton:

			Intent intent = new Intent(AdminActivity.this, RechargeRequest.class);
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	// ----------------Reset data Base Counter---------------

	private void ResetDataBaseCounter() {

		// The timestamp is final and captured once, so getParams sends the same value that was
		// hashed; for example, password "p", timestamp t and key k give md5("p" + t + k).
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);

		String key = "YOUR_API_KEY";
		String temp = Password + timestamp + key;

		final String md5String = Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);

		// The progress dialog cannot be cancelled, so every response and error path below has to
		// dismiss it.
		progressDialog = ProgressDialog.show(this, "", "", true, false, null);

		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_RESETCOUNTER, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The request cache is cleared on every response so that a later request is not
				// answered from an old cached reply.
				Myapplication.getInstance().getRequestQueue().getCache().clear();
				System.out.println("Response From Counter Reset :" + response);

				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.getString("status");
					String message = jsonObject.getString("message");
					// The code is compared as a string, ignoring case; a missing "status",
					// "message" or "code" field makes getString throw, and that case ends in the
					// generic dialog.
					if (jsonObject.getString("code").equalsIgnoreCase("100")) {
						progressDialog.dismiss();
						Myapplication.showDialog(AdminActivity.this, "Counter Reset Success-fully.");
					} else {
						progressDialog.dismiss();
						Myapplication.showDialog(AdminActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
					Myapplication.showDialog(AdminActivity.this, getString(R.string.serverresponding));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("Earn App", "Error" + error);
				progressDialog.dismiss();
				Myapplication.getInstance().getRequestQueue().getCache().clear();

				// statusCode stays 0 and errorMessage stays "" when Volley received no HTTP
				// response at all.
				int statusCode = 0;
				String errorMessage = "";

				if (error != null && error.networkResponse != null) {
					statusCode = error.networkResponse.statusCode;
				}
				if (error != null && error.networkResponse != null) {
					// The error body is decoded with the platform default charset.
					errorMessage = new String(error.networkResponse.data);
				}
				Log.d("Earn App", "statusCode: " + statusCode);
				Log.d("Earn App", "errorMessage: " + errorMessage);

				// The server's "message" is shown only when the error body is JSON with a
				// non-empty message; otherwise control falls through to the generic dialog.
				if (!TextUtils.isEmpty(errorMessage)) {
					String message = "";
					try {
						JSONObject jsonObject = new JSONObject(errorMessage);
						message = jsonObject.getString("message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(message)) {
						Myapplication.showDialog(AdminActivity.this, message);
						return;
					}
				}
				Myapplication.showDialog(AdminActivity.this, getString(R.string.serverresponding));

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Sent as form fields; the server needs timestamp and md5 to match the values
				// hashed above.
				Map<String, String> params = new HashMap<String, String>();
				params.put("tag", "resetcounter");
				params.put("key", "YOUR_API_KEY");
				params.put("userid", UserId);
				params.put("timestamp", timestamp);
				params.put("md5", md5String);
				params.put("pass", Password);

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				return headers;
			}

		};

		// The tag "resetcounter" marks this request in the shared application queue.
		Myapplication.getInstance().addToRequestQueue(stringRequest, "resetcounter");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.admin, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
