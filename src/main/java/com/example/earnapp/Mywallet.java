/*
 * Shows the user's wallet, with points for three levels plus current and net points, fetched from
 * the wallet endpoint when the activity is created. It extends Dashboard, places its layout inside
 * the inherited coordinatorLayout, and uses the inherited setupToolbar and setNetPoints. onCreate
 * runs init, registers the activity as the click listener, and, when online, calls GetWalletData,
 * which posts a signed request. A "100" response is mapped by Gson into WalletModel, and syncdata
 * fills the views and stores the net point. The recharge button opens the Recharge activity.
 */
package com.example.earnapp;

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
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.WalletModel;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mywallet extends Dashboard implements View.OnClickListener {
	private String UserId, Password;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Toolbar toolbar;
	private ProgressDialog progressDialog;
	private TextView MywalletTitle, Level1Label, Level2Label, Level3Label, NetpointLabel, currentpointLabel;
	private TextView Level1Point, Level2Point, Level3Point, CurrentPoint, Netpoint;
	private Button RechargeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wallet layout is inflated into the inherited coordinatorLayout rather than set as
		// the content view, and init then finds its views there.
		getLayoutInflater().inflate(R.layout.activity_mywallet, coordinatorLayout);
		init();
		setonclickListner();
		// The data is fetched once per creation; offline, a dialog is shown and the point views
		// keep their layout text.
		if (Myapplication.isNetworkAvailable(Mywallet.this)) {
			GetWalletData();
		} else {
			Myapplication.showDialog(Mywallet.this, getString(R.string.nointernet));
		}
	}

	private void init() {
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
		editor = sharedPreferences.edit();
		UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
		// Empty strings are used when the user has not logged in; they are still sent as is.
		Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		toolbar = (Toolbar) findViewById(R.id.toolbarwallet);
		// setupToolbar is not declared here, so it comes from the Dashboard superclass chain.
		setupToolbar(toolbar);
		MywalletTitle = (TextView) findViewById(R.id.mywalletTextView);
		Level1Label = (TextView) findViewById(R.id.level1LabelTextview);
		Level2Label = (TextView) findViewById(R.id.level2LabelTextview);
		Level3Label = (TextView) findViewById(R.id.level3LabelTextview);
		NetpointLabel = (TextView) findViewById(R.id.netpointLabelTextview);
		currentpointLabel = (TextView) findViewById(R.id.currentpointLabelTextview);
		Level1Point = (TextView) findViewById(R.id.level1pointTextview);
		Level2Point = (TextView) findViewById(R.id.level2pointTextview);
		Level3Point = (TextView) findViewById(R.id.level3pointTextview);
		Netpoint = (TextView) findViewById(R.id.netpointTextview);
		CurrentPoint = (TextView) findViewById(R.id.currentpointTextview);
		RechargeButton = (Button) findViewById(R.id.getrecharge);
		setFont();
	}

	private void setFont() {
		Constant.setFont(MywalletTitle, "Roboto-Bold.ttf");
		Constant.setFont(Level1Label, "Roboto-Regular.ttf");
		Constant.setFont(Level2Label, "Roboto-Regular.ttf");
		Constant.setFont(Level3Label, "Roboto-Regular.ttf");
		Constant.setFont(currentpointLabel, "Roboto-Regular.ttf");
		Constant.setFont(Level1Point, "Roboto-Regular.ttf");
		Constant.setFont(Level2Point, "Roboto-Regular.ttf");
		Constant.setFont(Level3Point, "Roboto-Regular.ttf");
		Constant.setFont(CurrentPoint, "Roboto-Regular.ttf");
		Constant.setFont(RechargeButton, "Roboto-Regular.ttf");
		Constant.setFont(NetpointLabel, "Roboto-Regular.ttf");
		Constant.setFont(Netpoint, "Roboto-Regular.ttf");
	}

	private void setonclickListner() {
		// The activity itself handles clicks; onClick dispatches by view id.
		RechargeButton.setOnClickListener(this);
	}

	/**
	 * Uses the same signing scheme as the recharge request: md5 of Password, timestamp and key.
	 * Unlike that request, the progress dialog is opened here, before queuing.
	 */
	private void GetWalletData() {
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		String key = "API_KEY_PLACEHOLDER";
		String temp = Password + timestamp + key;
		final String md5String = Myapplication.getMd5For(temp);
		progressDialog = ProgressDialog.show(Mywallet.this, "", "", true, false, null);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_WALLET,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The cache is cleared so a later wallet request is not served from it.
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						System.out.println("Response From Wallet :" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The result is unused, but a missing "status", "message" or "code"
							// throws JSONException and leads to the generic server dialog.
							jsonObject.getString("status");
							String message = jsonObject.getString("message");
							if (jsonObject.getString("code").equalsIgnoreCase("100")) {
								// The response string is parsed twice: org.json checks the code,
								// then Gson maps the whole body into WalletModel by field name.
								Gson gson = new Gson();
								WalletModel getdata = gson.fromJson(response, WalletModel.class);
								// On success the progress dialog is dismissed inside syncdata, not
								// here.
								syncdata(getdata);
							} else {
								progressDialog.dismiss();
								Myapplication.showDialog(Mywallet.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
							Myapplication.showDialog(Mywallet.this, getString(R.string.serverresponding));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Earn App", "Error" + error);
						// Every error dismisses the dialog first, then picks a message from the
						// response body when possible.
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						int statusCode = 0;
						if (error != null && error.networkResponse != null) {
							statusCode = error.networkResponse.statusCode;
						}
						String errorMessage = "";

						if (error != null && error.networkResponse != null) {
							// A JSON body with a non-empty "message" shows that text; anything
							// else, including no network response, shows the generic string.
							errorMessage = new String(error.networkResponse.data);
						}
						Log.d("Earn App", "statusCode: " + statusCode);
						Log.d("Earn App", "errorMessage: " + errorMessage);

						if (!TextUtils.isEmpty(errorMessage)) {
							String message = "";
							try {
								JSONObject jsonObject = new JSONObject(errorMessage);
								message = jsonObject.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(message)) {
								Myapplication.showDialog(Mywallet.this, message);
								return;
							}
						}
						Myapplication.showDialog(Mywallet.this, getString(R.string.serverresponding));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Sends only identity and signature fields; nothing else from the screen is
				// included.
				Map<String, String> params = new HashMap<String, String>();
				params.put("tag", "getwallet");
				params.put("key", "API_KEY_PLACEHOLDER");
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
		Myapplication.getInstance().addToRequestQueue(stringRequest, "getwallet");
	}

	/**
	 * Appends " Points" to each model value, so a level1 of "150" shows "150 Points". The net
	 * point is committed through the shared Myapplication editor, read back from this activity's
	 * preferences, and passed to setNetPoints.
	 */
	protected void syncdata(WalletModel getdata) {
		Level1Point.setText(getdata.getLevel1().toString() + " Points");
		Level2Point.setText(getdata.getLevel2().toString() + " Points");
		Level3Point.setText(getdata.getLevel3().toString() + " Points");
		CurrentPoint.setText(getdata.getCurrentpoint().toString() + " Points");
		Netpoint.setText(getdata.getNetpoint().toString() + " Points");

		Myapplication.editor.putString(DataUtils.NETPOINT, getdata.getNetpoint());
		Myapplication.editor.commit();
		setNetPoints(sharedPreferences.getString(DataUtils.NETPOINT, ""));

		// Dismissal comes last, after the views and the stored value are updated.
		progressDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mywallet, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No menu items are handled here; the superclass decides.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Only the recharge button is handled; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.getrecharge:
			if (Myapplication.isNetworkAvailable(this)) {
				Intent intent = new Intent(this, Recharge.class);
				startActivity(intent);
				// The slide animation is applied right after startActivity so it takes effect for
				// this transition.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Myapplication.showDialog(this, getString(R.string.nointernet));
			}
			break;
		default:
			break;
		}
	}
}
