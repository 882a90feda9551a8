/*
 * Collects a mobile number, email and amount, checks them, and posts a recharge request whose MD5
 * signature is built from the stored password, a timestamp and a key. onCreateView inflates the
 * layout and calls init, which loads the user id and password from shared preferences, binds the
 * views and wires the button. A click checks the network, then GetRecharge validates the input,
 * requires at least 1000, opens the progress dialog and hands off to callapi. The Volley callbacks
 * close that dialog and, when the code is "100", save the returned net balance and push it to
 * Recharge.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmFragment extends Fragment{

	
	private View parentView;
	private EditText MobileEditText,AmountEditText,EmailEditText;
	private TextView MobileTextview,AmountTextview,EmailTextview;
	private Button GetrechargeButton;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Read once in init, so later preference changes are not seen until the view is created again.
	 */
	private String UserId,Password,BannerPoint;
	/**
	 * Created in GetRecharge only after input passes both checks, just before the request is
	 * queued; both Volley callbacks dismiss it, so they depend on that order.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the inflated layout's own layout params are not applied against
		// container.
		parentView = inflater.inflate(R.layout.paytam_layout, null);
		// Must run after parentView is assigned, because every findViewById in init goes through
		// it.
		init();
		return parentView;
	}
	
	private void init() {
		sharedPreferences = getActivity().getSharedPreferences(
				DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Defaults are "0" for the banner point and empty strings for password and user id when
		// nothing is stored.
		BannerPoint = sharedPreferences.getString(DataUtils.BANNER_POINT, "0");
		Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
		
		AmountEditText = (EditText)parentView.findViewById(R.id.PaytmAmountEditText);
		EmailEditText = (EditText)parentView.findViewById(R.id.PaytmEmailEditText);
		MobileEditText=(EditText)parentView.findViewById(R.id.PaytmmobileNoEditText);
		
		AmountTextview = (TextView)parentView.findViewById(R.id.PaytmamountErrorTextView);
		EmailTextview = (TextView)parentView.findViewById(R.id.PaytmEmailErrorTextView);
		MobileTextview=(TextView)parentView.findViewById(R.id.PaytmmobileErrorTextView);
		
		GetrechargeButton = (Button)parentView.findViewById(R.id.PaytmRechargeButton);
		
		// Runs after the view lookups because it reads the fields just assigned.
		setFont();
		
		GetrechargeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The network check comes before validation, so an offline device gets the
				// no-internet dialog even when the fields are empty.
				if (Myapplication.isNetworkAvailable(getActivity())) {
					GetRecharge();
				} else {
					Myapplication.showDialog(getActivity(),
							getString(R.string.nointernet));
				}
			}
		});
	}


	protected void GetRecharge() {

		String mobileNo = MobileEditText.getText().toString();
		String amount = AmountEditText.getText().toString();
		String Email = EmailEditText.getText().toString();
		
		boolean validate = Validation(mobileNo,Email,amount);
		if (validate) {
			// Validation allows only 1 to 9 digits, so the largest value, 999999999, fits in an
			// int and parseInt cannot overflow; for example "999" shows the minimum dialog and
			// "1000" proceeds.
			if (Integer.parseInt(amount) >= 1000) {
				progressDialog = ProgressDialog.show(getActivity(), "", "",
						true, false, null);
				callapi(mobileNo,amount,Email);
			} else {
				Myapplication.showDialog(getActivity(), "Minimum recharge amount Should be Rs.1000");
			}
			
		}
	}
	
	private void callapi(final String mobileNo,final String amount,final String Email) {

		// Taken once and reused for both the digest and the "timestamp" form field, so the two
		// always agree.
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		final String key = "YOUR_API_KEY";
		// request signature: md5 of password, timestamp and key
		final String temp = Password + timestamp + key;
		// The three parts are joined with no separator before hashing.
		final String md5String = Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Config.BASE_PAYTAM_RECHARGE, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The request queue cache is cleared on every response, whatever its
						// content.
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						System.out.println("Response From Paytm Recharge :"
								+ response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The value is discarded, but a missing "status" field still throws
							// and sends control to the catch block below.
							jsonObject.getString("status");
							String msg = jsonObject.getString("message");
							String code = jsonObject.getString("code");
							// Only a code equal to "100", ignoring case, counts as success; any
							// other code shows the server's message.
							if (code.equalsIgnoreCase("100")) {
								String netpoints = jsonObject
										.getString("netbalance");
								MobileEditText.setText("");
								AmountEditText.setText("");
								MobileEditText.setText("");
								EmailEditText.setText("");
								progressDialog.dismiss();
								// The new balance is committed under NETPOINT, then read back
								// through this fragment's preferences and passed to Recharge.
								Myapplication.editor.putString(DataUtils.NETPOINT, netpoints);
								Myapplication.editor.commit();
								Recharge.setPointFromfragment(sharedPreferences.getString(DataUtils.NETPOINT, ""));
								// A reply can arrive after the fragment is detached; isAdded keeps
								// getActivity from being used then.
								if (isAdded()) {
									Myapplication.showDialog(
											getActivity(),
											getActivity().getResources().getString(
													R.string.rechargemsg));
								}
								
								
							} else {
								progressDialog.dismiss();
								if (isAdded()) {
									Myapplication.showDialog(getActivity(), msg);
								}
							}

						} catch (JSONException e) {
							progressDialog.dismiss();
							e.printStackTrace();
							if (isAdded()) {
								Myapplication.showDialog(getActivity(),
										getString(R.string.serverresponding));
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Earn App", "Error" + error);
						// The dialog is closed before the isAdded check, so it is dismissed even
						// when the fragment is gone.
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						if (!isAdded()) {
							return;
						}
						// Stays 0 when there is no HTTP response at all, for example on a timeout
						// or failed connection.
						int statusCode = 0;
						if (error != null && error.networkResponse != null) {
							statusCode = error.networkResponse.statusCode;
						}
						String errorMessage = "";
						if (error != null && error.networkResponse != null) {
							// Body bytes are decoded with the platform default charset.
							errorMessage = new String(error.networkResponse.data);
						}
						Log.d("Earn App", "statusCode: " + statusCode);
						Log.d("Earn App", "errorMessage: " + errorMessage);
						// A "message" field from a JSON error body is shown if present; an empty
						// body, non-JSON body or missing field falls through to the generic server
						// dialog.
						if (!TextUtils.isEmpty(errorMessage)) {
							String message = "";
							try {
								JSONObject jsonObject = new JSONObject(errorMessage);
								message = jsonObject.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(message)) {
								Myapplication.showDialog(getActivity(), message);
								return;
							}
						}
						Myapplication.showDialog(getActivity(),
								getString(R.string.serverresponding));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {

				// Captured finals supply the field values, so the same timestamp and md5 computed
				// above are sent.
				Map<String, String> params = new HashMap<String, String>();
				params.put("tag", "paytmrecharge");
				params.put("key", "YOUR_API_KEY");
				params.put("userid", UserId);
				params.put("mobileno", mobileNo);
				params.put("email", Email);
				params.put("amount", amount);
				params.put("timestamp", timestamp);
				params.put("md5", md5String);
				params.put("pass", Password);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// Declares form encoding to match the key-value pairs built in getParams.
				headers.put("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				return headers;
			}
		};
		Myapplication.getInstance().addToRequestQueue(stringRequest, "mobilerecharge");
	}
	
	private void setFont() {
		Constant.setFont(AmountEditText, "Roboto-Regular.ttf");
		Constant.setFont(EmailEditText, "Roboto-Regular.ttf");
		Constant.setFont(MobileEditText,"Roboto-Regular.ttf");
		
		Constant.setFont(AmountTextview, "Roboto-Light.ttf");
		Constant.setFont(EmailTextview, "Roboto-Light.ttf");
		Constant.setFont(MobileTextview,"Roboto-Light.ttf");
		
		Constant.setFont(GetrechargeButton, "Roboto-Regular.ttf");
		
		Constant.EditextListner(MobileEditText,MobileTextview);
		Constant.EditextListner(EmailEditText,EmailTextview);
		Constant.EditextListner(AmountEditText,AmountTextview);
		
	}
	/**
	 * Returns true only when all three fields pass; checks run mobile, then email, then amount,
	 * and the first failure writes its message into the matching error TextView, focuses that
	 * field and returns false. For example "98765" fails with the 10-digit message and email is
	 * not checked.
	 */
	private boolean Validation(String mobileNo,String email,String amount) {
		if (mobileNo.length() != 0) {
			if (mobileNo.length() == 10) {
				
				if (email.length() != 0) {
					if (email.matches(Constant.EMAIL_PATTERN)) {
						
						if (amount.length() != 0) {
							// Accepts 1 to 9 ASCII digits with no sign or decimal point, so "12.5"
							// and "-50" are rejected as invalid.
							if (amount.matches("[0-9]{1,9}")) {
								return true;
							} else {
								AmountTextview.setText("* Invalid Amount.");
								AmountEditText.requestFocus();
							}
						} else {
							AmountTextview.setText("* Amount Required.");
							AmountEditText.requestFocus();
						}
					} else {
						EmailTextview.setText("* Invalid Email.");
						EmailEditText.requestFocus();
					}
				} else {
					EmailTextview.setText("* Email Required.");
					EmailEditText.requestFocus();
				}
				
			} else {
				MobileTextview.setText("* Mobile-No must have 10 digit.");
				MobileEditText.requestFocus();
			}
		} else {
			MobileTextview.setText("* Mobile-No Required.");
			MobileEditText.requestFocus();
		}
		return false;
	}

}
