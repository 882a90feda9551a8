/*
 * Collects a mobile number, operator, state, amount and plan type, validates them, and posts a
 * recharge request for the logged-in user. init reads the stored credentials once and wires the
 * button. A click checks connectivity, then GetRecharge validates the input and applies the
 * minimum amount before callapi queues a signed form POST on the app-wide Volley queue. A "100"
 * response code stores the returned netbalance and passes it to Recharge; every other outcome
 * shows a dialog. Each response path dismisses the progress dialog that GetRecharge opened.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

public class MobileRechargeFragment extends Fragment {
	/**
	 * Root view inflated in onCreateView; init and GetRecharge look up widgets through it, so it
	 * must be set before either runs.
	 */
	private View parentView;
	private EditText AmountEditText, StateEditText, MobileEditText;
	private Spinner spinner;
	private ProgressDialog progressDialog;
	private Button GetrechargeButton;
	private TextView OperatorTextview, AmountTextview, StateTextview, MobileTextview;
	private RadioGroup radioGroup;
	private RadioButton prepaid, postpaid;
	/**
	 * Read once in init, defaulting to "0" and "" when absent; UserId and Password go out with
	 * every request, and Password also feeds the md5 signature.
	 */
	private String BannerPoint, UserId, Password;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.mobile_recharge, null);
		// init must follow inflation because every findViewById call goes through parentView.
		init();
		return parentView;
	}

	private void init() {
		// getActivity() is non-null here because init runs only from onCreateView, while the
		// fragment is attached.
		sharedPreferences = getActivity().getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		BannerPoint = sharedPreferences.getString(DataUtils.BANNER_POINT, "0");
		UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
		Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		AmountEditText = (EditText) parentView.findViewById(R.id.amountEditText);
		StateEditText = (EditText) parentView.findViewById(R.id.stateEditText);
		spinner = (Spinner) parentView.findViewById(R.id.OperatorSpinner);
		MobileEditText = (EditText) parentView.findViewById(R.id.mobileNoEditText);
		OperatorTextview = (TextView) parentView.findViewById(R.id.operatorErrorTextView);
		AmountTextview = (TextView) parentView.findViewById(R.id.amountErrorTextView);
		StateTextview = (TextView) parentView.findViewById(R.id.stateErrorTextView);
		MobileTextview = (TextView) parentView.findViewById(R.id.mobileErrorTextView);
		radioGroup = (RadioGroup) parentView.findViewById(R.id.operatorType);
		prepaid = (RadioButton) parentView.findViewById(R.id.prepaid);
		postpaid = (RadioButton) parentView.findViewById(R.id.postpaid);
		GetrechargeButton = (Button) parentView.findViewById(R.id.mobileRechargeButton);
		setSpinner();
		setFont();
		GetrechargeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked on each click, so nothing is validated or sent while
				// offline.
				if (Myapplication.isNetworkAvailable(getActivity())) {
					GetRecharge();
				} else {
					Myapplication.showDialog(getActivity(), getString(R.string.nointernet));
				}
			}
		});
	}

	private void setSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.operator,
				R.layout.spinner_default_view);
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(adapter);
	}

	/**
	 * Reads all inputs, taking the plan type as the label text of the checked radio button, then
	 * validates. parseInt is reached only after Validation has accepted one to nine digits, so the
	 * largest value, 999,999,999, still fits an int. For example, "019" parses to 19 and shows the
	 * minimum-amount dialog, while "20" passes.
	 */
	protected void GetRecharge() {
		final String mobileNo = MobileEditText.getText().toString();
		final String operator = spinner.getSelectedItem().toString();
		final String amount = AmountEditText.getText().toString();
		final String state = StateEditText.getText().toString();
		int id = radioGroup.getCheckedRadioButtonId();
		RadioButton button = (RadioButton) parentView.findViewById(id);
		final String type = button.getText().toString();
		boolean validate = Validation(mobileNo, operator, amount, state);
		if (validate) {
			if (Integer.parseInt(amount) >= 20) {
				// The dialog stays up until one of the callbacks in callapi dismisses it.
				progressDialog = ProgressDialog.show(getActivity(), "", "", true, false, null);
				callapi(mobileNo, operator, amount, state, type);
			} else {
				Myapplication.showDialog(getActivity(), "Minimum recharge amount Should be Rs. 20");
			}
		}
	}

	/**
	 * Signs the request with an md5 of Password, timestamp and key concatenated in that order; the
	 * same timestamp and hash are sent as form fields. Callbacks run on the main thread and touch
	 * the fragment's views and fields.
	 */
	private void callapi(final String mobileNo, final String operator, final String amount, final String state,
			final String type) {
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		String key = "API_KEY_PLACEHOLDER";
		String temp = Password + timestamp + key;
		final String md5String = Myapplication.getMd5For(temp);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_MOBILE_RECHARGE,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The request-queue cache is cleared on both the success and the error
						// path.
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						System.out.println("Response From Mobile Recharge :" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The value is discarded, but getString throws JSONException when
							// "status" is absent; a missing "message" or "code" does the same, and
							// each case reaches the catch block.
							jsonObject.getString("status");
							String message = jsonObject.getString("message");
							// Only code "100" counts as success; any other code shows the server's
							// message instead.
							if (jsonObject.getString("code").equalsIgnoreCase("100")) {
								String netpoints = jsonObject.getString("netbalance");
								MobileEditText.setText("");
								AmountEditText.setText("");
								MobileEditText.setText("");
								StateEditText.setText("");
								progressDialog.dismiss();
								// The balance is committed synchronously through the shared
								// Myapplication editor, then read back from this fragment's
								// preferences under the same key and handed to Recharge.
								Myapplication.editor.putString(DataUtils.NETPOINT, netpoints);
								Myapplication.editor.commit();
								Recharge.setPointFromfragment(sharedPreferences.getString(DataUtils.NETPOINT, ""));
								// The response can arrive after the fragment is detached, and
								// getActivity() would then be null, so the dialog is shown only
								// while attached.
								if (isAdded()) {
									Myapplication.showDialog(getActivity(), getActivity().getResources().getString(R.string.rechargemsg));
								}
							} else {
								progressDialog.dismiss();
								if (isAdded()) {
									Myapplication.showDialog(getActivity(), message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
							if (isAdded()) {
								Myapplication.showDialog(getActivity(), getString(R.string.serverresponding));
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Earn App", "Error" + error);
						// Dismissal comes before the attachment check, so the spinner closes even
						// when the fragment is gone; getString below needs an attached fragment.
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						if (!isAdded()) {
							return;
						}
						// The status code is only logged and never changes which message is shown.
						int statusCode = 0;
						if (error != null && error.networkResponse != null) {
							statusCode = error.networkResponse.statusCode;
						}
						String errorMessage = "";

						if (error != null && error.networkResponse != null) {
							// The error body is decoded with the platform default charset. A JSON
							// body with a non-empty "message" shows that text, so {"message":"Low
							// balance"} shows "Low balance"; an HTML page fails to parse and falls
							// through to the generic string.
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
								Myapplication.showDialog(getActivity(), message);
								return;
							}
						}
						Myapplication.showDialog(getActivity(), getString(R.string.serverresponding));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("tag", "mobilerecharge");
				params.put("key", "API_KEY_PLACEHOLDER");
				params.put("userid", UserId);
				params.put("mobileno", mobileNo);
				params.put("operator", operator);
				params.put("state", state);
				params.put("amount", amount);
				params.put("otype", type);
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
		Myapplication.getInstance().addToRequestQueue(stringRequest, "mobilerecharge");
	}

	/**
	 * Besides setting typefaces, this pairs each input with its error TextView through
	 * Constant.EditextListner.
	 */
	private void setFont() {
		Constant.setFont(AmountEditText, "Roboto-Regular.ttf");
		Constant.setFont(StateEditText, "Roboto-Regular.ttf");
		Constant.setFont(MobileEditText, "Roboto-Regular.ttf");
		Constant.setFont(OperatorTextview, "Roboto-Regular.ttf");
		Constant.setFont(AmountTextview, "Roboto-Light.ttf");
		Constant.setFont(StateTextview, "Roboto-Light.ttf");
		Constant.setFont(MobileTextview, "Roboto-Light.ttf");
		Constant.setFont(GetrechargeButton, "Roboto-Regular.ttf");
		Constant.setFont(prepaid, "Roboto-Regular.ttf");
		Constant.setFont(postpaid, "Roboto-Regular.ttf");
		Constant.EditextListner(MobileEditText, MobileTextview);
		Constant.EditextListner(StateEditText, StateTextview);
		Constant.EditextListner(AmountEditText, AmountTextview);
	}

	/**
	 * Checks fields in a fixed order: mobile, operator, state, then amount. It stops at the first
	 * failure, writes only that field's error text and focuses it, and returns true only when
	 * every check passes. For example, "98765" fails the ten-character check and leaves the other
	 * fields unchecked.
	 */
	private boolean Validation(String mobile, String operator, String amount, String state) {
		if (mobile.length() != 0) {
			if (mobile.length() == 10) {
				if (operator.length() != 0) {
					if (state.length() != 0) {
						if (amount.length() != 0) {
							// Accepts one to nine ASCII digits with no sign or decimal point, so
							// "20.5" and "-20" both get "Invalid Amount."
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
						StateTextview.setText("* State Required.");
						StateEditText.requestFocus();
					}
				} else {
					OperatorTextview.setText("* Operator Required.");
					spinner.requestFocus();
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
