/*
 * Lists the user's earning history inside the dashboard shell. onCreate adds the history layout
 * and reads the stored user id and password. When a network is available, it posts a form request
 * signed with an MD5 of the password, a timestamp and the key string; otherwise it shows a
 * no-internet dialog. A reply with code "100" is parsed by Gson and handed to syncdata, which
 * picks up the list in a background task, sorts it newest first and binds it to the list view, or
 * shows the empty-state text. Other replies and network errors end in a dialog with the server's
 * message or a generic one.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.adapter.HistoryAdapter;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.HistoryModel;
import com.example.earnapp.model.HistoryResponse;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class History extends Dashboard {
	private ListView listView;
	private HistoryAdapter historyAdapter;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String UserId,Password;
	private ProgressDialog progressDialog;
	private TextView nohistoryTextView;
	/**
	 * Starts empty in init and is replaced by the response list in syncdata; setadpter binds
	 * whatever it holds at that point.
	 */
	private ArrayList<HistoryModel> historyArrayList;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes into the container that Dashboard's onCreate located, so it must follow the super
		// call.
		getLayoutInflater().inflate(R.layout.activity_history, coordinatorLayout);
        init();
		setonclickListner();
		// The request is sent once, at creation; it is not retried if the network comes back
		// later.
		if(Myapplication.isNetworkAvailable(this))
			getHistory();
		else
			Myapplication.showDialog(this,getString(R.string.nointernet));

	}
	private void  init(){
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		nohistoryTextView=(TextView) findViewById(R.id.nohistoryTextView);
		// Both default to empty when no login is stored; they are sent as the userid and pass
		// fields, and the password also feeds the signature.
		UserId=sharedPreferences.getString(DataUtils.LOGIN_USERID,"");
		Password=sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		toolbar = (Toolbar) findViewById(R.id.toolbarhistory);
		listView=(ListView) findViewById(R.id.historyListview);
		historyArrayList=new ArrayList<HistoryModel>();
        Constant.setFont(nohistoryTextView, "Roboto-Bold.ttf");
		setupToolbar(toolbar);
	}
	private void setadpter(){
		// Each call makes a fresh adapter over the already sorted list.
		historyAdapter=new HistoryAdapter(this,R.layout.history_listitem,historyArrayList);
		listView.setAdapter(historyAdapter);
	}
	private void setonclickListner(){

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	private void getHistory(){
		// One timestamp feeds both the signature and the timestamp field, so the two always match.
		String timestamp=Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);
		// Signature input: password + timestamp + API key
		String temp=Password+timestamp+"YOUR_API_KEY";
		// The digest of the combined string goes out as the md5 field, alongside the timestamp it
		// was made from.
		String md5String=Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" +md5String);
		progressDialog = ProgressDialog.show(History.this, "", "", true, false, null);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				Config.BASE_HISTORY,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responsestring) {
						// Empties the shared queue's cache on each reply; the error listener does
						// the same.
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						System.out.println("Response From History :"+responsestring);
						try {
							JSONObject responseobject=new JSONObject(responsestring);
							// Both keys must exist: a missing status or code throws JSONException
							// and lands in the generic-error branch, even though status is not
							// used further.
							String status=responseobject.getString("status");
							String code=responseobject.getString("code");

							// The code is compared as text, so "100" means success and any other
							// value, such as "101", shows the server's message field.
							if(code.equalsIgnoreCase("100"))
							{
								progressDialog.dismiss();
								Gson gson=new Gson();
								// The whole reply is parsed again, this time into HistoryResponse.
								HistoryResponse getdata=gson.fromJson(responsestring,HistoryResponse.class);
								syncdata(getdata);

							}
							else
							{
								progressDialog.dismiss();
								Myapplication.showDialog(History.this, responseobject.getString("message"));
							}



						} catch (JSONException e) {
							// Reached for a body that is not JSON or lacks a required key, for
							// example an empty string.
							e.printStackTrace();
							progressDialog.dismiss();
							Myapplication.showDialog(History.this, getString(R.string.serverresponding));
						}
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Earn App", "Error" + error);
						progressDialog.dismiss();
						Myapplication.getInstance().getRequestQueue().getCache().clear();
						// Stays 0 when no HTTP response came back, for example when the connection
						// fails.
						int statusCode = 0;
						if (error != null && error.networkResponse != null) {
							statusCode = error.networkResponse.statusCode;
						}

						String errorMessage = "";
						if (error != null && error.networkResponse != null) {
							// Decodes the raw body bytes with the platform default charset.
							errorMessage = new String(error.networkResponse.data);
						}

						Log.d ("Earn App", "statusCode: " + statusCode);
						Log.d ("Earn App", "errorMessage: " + errorMessage);
						// A body such as {"message":"Invalid user"} makes the dialog show Invalid
						// user; a non-JSON body, or one with no message, falls through to the
						// generic text.
						if (!TextUtils.isEmpty(errorMessage)) {
							String msg = "";
							try {
								JSONObject jsonObject = new JSONObject(errorMessage);
								msg = jsonObject.getString("message");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							if (!TextUtils.isEmpty(msg)) {
								Myapplication.showDialog(History.this, msg);
								return;
							}
						}

						Myapplication.showDialog(History.this, getString(R.string.serverresponding));
					}
				}
		)
		{
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("tag", "history");
				params.put("key","YOUR_API_KEY");
				params.put("userid", UserId);
				// timestamp and md5String are captured from getHistory, so these are the exact
				// values the signature was made from.
				params.put("timestamp",timestamp);
				params.put("md5",md5String);
				params.put("pass",Password);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				return headers;
			}

		};

		// Queued on the app-wide request queue under the tag history.
		Myapplication.getInstance().addToRequestQueue(stringRequest,"history");
	}

	/**
	 * Called only for a code "100" reply.
	 */
	protected void syncdata(final HistoryResponse getData) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					// A null response or a null list leaves historyArrayList as the empty list
					// from init, which leads to the empty-state branch.
					if (getData != null) {
						if (getData.getHistoryArrayList() != null) {
							// Assigned on the background thread; AsyncTask makes this write
							// visible to onPostExecute, which runs on the main thread.
							historyArrayList=getData.getHistoryArrayList();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// With one or more entries the list is shown; with zero, the no-history text
				// replaces the list view.
				if(historyArrayList.size()>0) {
					// Newest entries first
					Collections.sort(historyArrayList, new Comparator<HistoryModel>() {

						public int compare(HistoryModel lhs, HistoryModel rhs) {
							// The arguments are swapped against natural order, so larger getTime
							// values sort first.
							return rhs.getTime().compareTo(lhs.getTime());
						}
					});
					setadpter();
					progressDialog.dismiss();
				}
				else {
					progressDialog.dismiss();
					nohistoryTextView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}

		}.execute();

	}
	

}
