/*
 * Collects bank details from a form, checks them, and posts a signed recharge request through the
 * app's Volley queue. The credentials are read from preferences in init when the view is created.
 * GetRecharge runs Validation and a minimum-amount check, then callapi builds the request. The
 * progress dialog shown before the request is dismissed in every branch of both the response and
 * error callbacks. A reply with code "100" clears the form, saves the returned net balance and
 * passes it to Recharge; any other outcome shows a message.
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

public class BankRechargeFragment extends Fragment{
	private View parentView;
	private EditText BankNameEditText , AccountNoEditText , AccountNameEditText,AmountEditText,IsfcEditText;
	private TextView BankNameTextview, AccountNoTextview, AccountNameTextview,AmountTextView,IsfcTextview;
	private Button GetrechargeButton;
	private SharedPreferences sharedPreferences;
	private String UserId, Password, BannerPoint;
	private ProgressDialog progressDialog;
	
	private SharedPreferences.Editor editor;
	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // init looks up every view inside parentView, so it must run after this inflate.
	        parentView = inflater.inflate(R.layout.bank_recharge, null);
	        
	        init();
			return parentView;

	        
	    }
	  private void init() {

			// The user id, password and banner points are read once per view creation, so
			// preference changes made later are not seen until the view is rebuilt.
			sharedPreferences = getActivity().getSharedPreferences(
					DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			BannerPoint = sharedPreferences.getString(DataUtils.BANNER_POINT, "0");
			Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
			UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
			BankNameEditText = (EditText) parentView.findViewById(R.id.bankNameEditText);	
			AccountNameEditText  = (EditText) parentView.findViewById(R.id.accountNameEditText);	
			AccountNoEditText = (EditText) parentView.findViewById(R.id.accountNoEditText);	
			AmountEditText = (EditText) parentView.findViewById(R.id.bankamountEditText);	
			IsfcEditText = (EditText) parentView.findViewById(R.id.isfcEditText);	
			BankNameTextview = (TextView) parentView.findViewById(R.id.bankNameErrorTextView);	
			AccountNameTextview  = (TextView) parentView.findViewById(R.id.accountNameErrorTextView);	
			AccountNoTextview = (TextView) parentView.findViewById(R.id.accountErrorTextView);	
			AmountTextView = (TextView) parentView.findViewById(R.id.bankamountErrorTextView);	
			IsfcTextview = (TextView) parentView.findViewById(R.id.isfcErrorTextView);
			GetrechargeButton = (Button) parentView.findViewById(R.id.bankRechargeButton);	
			
			setFont();
			
			GetrechargeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// When offline, only a dialog is shown and no request is built.
					if (Myapplication.isNetworkAvailable(getActivity())) {
						GetRecharge();
					} else {
						Myapplication.showDialog(getActivity(),getString(R.string.nointernet));
					}
				}
			});
		}
	protected void GetRecharge() {

		String bankname = BankNameEditText.getText().toString();	
		String bankaccount=AccountNoEditText.getText().toString();	
		String isfccode = IsfcEditText.getText().toString();
		String accountName = AccountNameEditText.getText().toString();
		String amount=AmountEditText.getText().toString();
		
		
		boolean validate = Validation(bankname,  bankaccount,  isfccode,accountName,amount);	
		
		if (validate) {

			// The parse cannot overflow because Validation accepts 1 to 9 digits, at most
			// 999999999. For example, "999" passes Validation but fails here, while "0001000"
			// parses to 1000 and goes ahead.
			if(Integer.parseInt(amount)>=1000)
			{
				// Each path through the Volley callbacks dismisses this dialog, including a
				// JSONException thrown partway through the success branch.
				progressDialog = ProgressDialog.show(getActivity(), "", "", true, false, null);
				callapi(bankname,  bankaccount,  isfccode,accountName,amount);	
				
			}else{
				Myapplication.showDialog(getActivity(), "Minimum recharge amount Should be Rs.1000");
			}
		
		}
		
	}

	
	private void callapi( final String bankname, final String bankaccount, final String isfccode,final String accountName, final String amount)
	{
		
		// The timestamp is captured once and made final, so the same value feeds both the md5
		// input and the "timestamp" parameter.
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		final String key="YOUR_API_KEY";
		// request signature: md5 of password + timestamp + key
		String temp=Password+timestamp+key;
		final String md5String=Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Config.BASE_BANK_RECHARGE, new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {

						// The request cache is cleared on every reply; the error callback does the
						// same.
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						System.out.println("Response From Bank Recharge :" + response);
							
						
							try {
									JSONObject jsonObject = new JSONObject(response);
									// getString throws if "status", "message" or "code" is absent,
									// which sends control to the catch block and its generic
									// server message.
									String status = jsonObject.getString("status");
									String message = jsonObject.getString("message");
									String code = jsonObject.getString("code");
									// The code is compared as text, so a reply whose code is
									// anything other than "100" shows the server's message
									// instead.
									if (code.equalsIgnoreCase("100")) {
										 String netpoints=jsonObject.getString("netbalance");
										 BankNameEditText.setText("");	
										 AccountNameEditText.setText("");	
										 AccountNoEditText.setText("");
										 AmountEditText.setText("");	
										 IsfcEditText.setText("");
										 
										 progressDialog.dismiss();
										 // The new balance goes through the application-wide
										 // editor, and commit writes it synchronously before the
										 // value is read back on the next line.
										 Myapplication.editor.putString(DataUtils.NETPOINT, netpoints);
											Myapplication.editor.commit();
											Recharge.setPointFromfragment(sharedPreferences.getString(DataUtils.NETPOINT, ""));
										// The reply can arrive after the fragment is detached,
										// when getActivity would return null. The fields are
										// cleared either way, but the dialog is shown only while
										// the fragment is attached.
										if (isAdded()) {
											Myapplication.showDialog(getActivity(),
													getActivity().getResources().getString(
															R.string.rechargemsg));
										}
									}else{
										 progressDialog.dismiss();
										 if (isAdded()) {
											Myapplication.showDialog(getActivity(), message);
										 }
									}
											
							
						} catch (JSONException j) {
							j.printStackTrace();
							progressDialog.dismiss();
							if (isAdded()) {
								Myapplication.showDialog(getActivity(), getString(R.string.serverresponding));
							}
						}

						}},
				new Response.ErrorListener() {
					 
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("Earn App", "Error" + volleyError);
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						// When detached, the callback returns only after dismissing the dialog and
						// clearing the cache.
						if (!isAdded()) {
							return;
						}
						
						// The status code stays 0 when there is no network response, such as after
						// a timeout or a failed connection; it is only logged.
						int statusCode = 0;
						if (volleyError != null && volleyError.networkResponse != null) {
							statusCode = volleyError.networkResponse.statusCode;
						}
						
						String errorMessage = "";
						
						if (volleyError != null && volleyError.networkResponse != null) {
							// The response body is decoded with the platform default charset.
							errorMessage = new String(volleyError.networkResponse.data); 
						}
						
						Log.d("Earn App", "statusCode: " + statusCode);
						Log.d("Earn App", "errorMessage: " + errorMessage);
						
						// The server's JSON "message" is preferred, with the generic text as the
						// fallback. For example, a body of {"message":"Low balance"} shows "Low
						// balance", while an HTML error page fails to parse, leaves errorMsg empty
						// and shows the generic text.
						if (!TextUtils.isEmpty(errorMessage)) {
							String errorMsg = "";
							try {
								JSONObject jsonObject = new JSONObject(errorMessage);
								errorMsg = jsonObject.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							if (!TextUtils.isEmpty(errorMsg)) {
								Myapplication.showDialog(getActivity(), errorMsg);
							}else{
								Myapplication.showDialog(getActivity(), getString(R.string.serverresponding));
							}
						}else{
							Myapplication.showDialog(getActivity(), getString(R.string.serverresponding));
						}
					}
				}) {

			// Volley form-encodes these pairs into the POST body. The "key" value is the same
			// literal that was mixed into the md5 signature.
			protected Map<String, String> getParams() {
				
				Map<String, String> params = new HashMap<String, String>();			
				
				params.put("tag", "bankrecharge");
				params.put("key", "YOUR_API_KEY");
				params.put("bankname", bankname);
				params.put("accountno", bankaccount);
				params.put("isfccode", isfccode);
				params.put("accountname", accountName);
				params.put("amount", amount);
				params.put("userid", UserId);
				params.put("timestamp", timestamp);
				params.put("md5",md5String);
				params.put("pass", Password);
				return params;

			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> header = new HashMap<String, String>();										
				header.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				return header;
			}
		};
 
		// The "bankrecharge" tag marks this request in the shared queue.
		Myapplication.getInstance().addToRequestQueue(stringRequest, "bankrecharge");
	}

	 /**
	  * Besides setting fonts, this pairs each input with its error TextView through
	  * Constant.EditextListner.
	  */
	 private void setFont() {
		 
		 Constant.setFont(BankNameEditText, "Roboto-Regular.ttf");
		 Constant.setFont(AmountEditText, "Roboto-Regular.ttf");
		 Constant.setFont(AccountNameEditText, "Roboto-Regular.ttf");
		 Constant.setFont(IsfcEditText, "Roboto-Regular.ttf");
		 Constant.setFont(AccountNameEditText, "Roboto-Regular.ttf");
		 Constant.setFont(AccountNoEditText, "Roboto-Regular.ttf");
		 Constant.setFont(BankNameTextview, "Roboto-Light.ttf");
		 Constant.setFont(AmountTextView, "Roboto-Light.ttf");
		 Constant.setFont(AccountNameTextview, "Roboto-Light.ttf");
		 Constant.setFont(AccountNoTextview, "Roboto-Light.ttf");
		 Constant.setFont(IsfcTextview, "Roboto-Light.ttf");
		 Constant.setFont(GetrechargeButton, "Roboto-Regular.ttf");
		 
		 Constant.EditextListner(BankNameEditText, BankNameTextview);
		 Constant.EditextListner(AmountEditText, AmountTextView);
		 Constant.EditextListner(AccountNameEditText, AccountNameTextview);
		 Constant.EditextListner(IsfcEditText, IsfcTextview);
		 Constant.EditextListner(AccountNoEditText, AccountNoTextview);

	}
	 
	 /**
	  * The checks run in a fixed order and stop at the first failure, which sets only that field's
	  * error text and moves focus to it. For example, an empty bank name together with amount
	  * "abc" reports only the bank-name error. Input is not trimmed, so "  " counts as filled.
	  */
	 private boolean Validation(final String bankname, final String bankaccount, final String isfccode,final String accountName, final String amount)
	 {
		 boolean ok = false;
		 if (bankname.length() != 0) {

			 if (bankaccount.length() != 0) {

				     if (isfccode.length() != 0) {
				    	 
				    	 if (accountName.length() != 0) {
				    		 
				    		 if (amount.length() != 0) {
				    			 // matches requires the whole string to fit, so "12.5", "-5" and
				    			 // "1000000000" (ten digits) are all rejected as invalid.
				    			 if (amount.matches("[0-9]{1,9}")) {
				    				 ok=true;
				    			 }else{
				    				 AmountTextView.setText("* Invalid Amount.");
				    				 AmountEditText.requestFocus();
				    			 }
				    		 }else{
				    			 AmountTextView.setText("* Amount Required.");
				    			 AmountEditText.requestFocus();
				    		 }
				    	 }else{
				    		 AccountNameTextview.setText("* Account-Name Required.");
					      	   AccountNameEditText.requestFocus();
				    	 }
				    	 
						    }else{
						    	  IsfcTextview.setText("* ISFC code Required.");
							      IsfcEditText.requestFocus();
						    }
				 				} else {
				      AccountNoTextview.setText("* Account-No Required.");
				      AccountNoEditText.requestFocus();
				     }
				}
				else {
				   BankNameTextview.setText("* Bankname Required.");
				   BankNameEditText.requestFocus();
				  }
		
		
		
		return ok;
		 
	 }
}
