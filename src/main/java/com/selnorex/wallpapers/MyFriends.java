/*
 * Screen that lists the user's friends in an expandable list inside the Dashboard layout. On
 * create it sends a signed POST for the friends list if the network is available, and otherwise it
 * shows a no-internet dialog. On code "100" the whole response is parsed by Gson into
 * FriendsResponse. syncdata then copies the list on a background thread, and setupLayout attaches
 * the ParentLevel adapter on the main thread. Any other code hides the list and shows the
 * no-friends text. The request is signed the same way as other requests that use the stored
 * password, timestamp and key.
 */
package com.selnorex.wallpapers;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.Dashboard;
import com.example.earnapp.adapter.ParentLevel;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.FriendsResponse;
import com.example.earnapp.model.Level1Model;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriends extends Dashboard {
	// variables

	private String Password, UserId;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private ProgressDialog progressDialog;
	private Toolbar toolbar;
	private ArrayList<Level1Model> FriendsList;
	private ExpandableListView expandableListView;
	private TextView NoFriendTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be inflated into Dashboard's coordinatorLayout before init() looks them up.
		getLayoutInflater().inflate(R.layout.activity_my_friends, coordinatorLayout);

		init();
		// With no network, no request is made and the list is never filled.
		if (Myapplication.isNetworkAvailable(this))
			getFriendsList();
		else
			Myapplication.showDialog(this, getString(R.string.nointernet));
	}

	private void init() {

		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
		editor = sharedPreferences.edit();
		Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");

		toolbar = (Toolbar) findViewById(R.id.toolbarfriends);
		expandableListView = (ExpandableListView) findViewById(R.id.ParentLevel);
		NoFriendTextView = (TextView) findViewById(R.id.nofriendsTextView);

		// The list starts empty, so setupLayout always receives a non-null list even when the
		// response has no friends array.
		FriendsList = new ArrayList<Level1Model>();

		setupToolbar(toolbar);
		setFont();

	}

	private void setFont() {

		Constant.setFont(NoFriendTextView, "Roboto-Bold.ttf");

	}

	private void getFriendsList() {

		// Signature is md5(password + timestamp + key); the final timestamp keeps the hashed value
		// and the sent value the same.
		final String timestamp = Myapplication.getTime();
		Log.e("Earn App", "ts--" + timestamp);

		String key = "YOUR_API_KEY";
		String temp = Password + timestamp + key;

		final String md5String = Myapplication.getMd5For(temp);
		Log.e("Earn App", "md5String--" + md5String);

		progressDialog = ProgressDialog.show(this, "", "", true, false, null);

		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_GET_FRIENDS, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Myapplication.getInstance().getRequestQueue().getCache().clear();
				System.out.println("Response From Friend List :" + response);

				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.getString("status");
					// The JSONObject is used only to check the code, and a missing field throws
					// JSONException, which leads to the generic dialog.
					if (jsonObject.getString("code").equalsIgnoreCase("100")) {
						progressDialog.dismiss();

						expandableListView.setVisibility(View.VISIBLE);
						NoFriendTextView.setVisibility(View.GONE);

						Gson gson = new Gson();
						// Gson parses the same raw response string again, this time into the typed
						// FriendsResponse model.
						FriendsResponse getdata = gson.fromJson(response, FriendsResponse.class);
						syncdata(getdata);

					} else {
						progressDialog.dismiss();

						// Any code other than "100" is treated as having no friends, and no server
						// message is shown.
						expandableListView.setVisibility(View.GONE);
						NoFriendTextView.setVisibility(View.VISIBLE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
					Myapplication.showDialog(MyFriends.this, getString(R.string.serverresponding));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("Earn App", "Error" + error);
				progressDialog.dismiss();
				Myapplication.getInstance().getRequestQueue().getCache().clear();

				int statusCode = 0;
				String errorMessage = "";

				if (error != null && error.networkResponse != null) {
					statusCode = error.networkResponse.statusCode;
				}
				if (error != null && error.networkResponse != null) {
					errorMessage = new String(error.networkResponse.data);
				}
				Log.d("Earn App", "statusCode: " + statusCode);
				Log.d("Earn App", "errorMessage: " + errorMessage);

				// The server's "message" is shown when the error body holds one; otherwise the
				// generic dialog is shown.
				if (!TextUtils.isEmpty(errorMessage)) {
					String message = "";
					try {
						JSONObject jsonObject = new JSONObject(errorMessage);
						message = jsonObject.getString("message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(message)) {
						Myapplication.showDialog(MyFriends.this, message);
						return;
					}
				}
				Myapplication.showDialog(MyFriends.this, getString(R.string.serverresponding));

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Form fields for the request; the user id is sent as "id".
				params.put("tag", "getfriends");
				params.put("key", "YOUR_API_KEY");
				params.put("timestamp", timestamp);
				params.put("md5", md5String);
				params.put("pass", Password);
				params.put("id", UserId);

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				return headers;
			}

		};

		Myapplication.getInstance().addToRequestQueue(stringRequest, "getfriends");

	}

	/**
	 * doInBackground only replaces FriendsList when both the response and its array are non-null,
	 * so otherwise the earlier empty list is kept. onPostExecute runs on the main thread, where
	 * setupLayout can change views.
	 */
	protected void syncdata(final FriendsResponse getdata) {

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {}

			@Override
			protected Void doInBackground(Void... params) {

				try {

					if (getdata != null) {
						if (getdata.getFriendsArrayList() != null) {
							FriendsList = getdata.getFriendsArrayList();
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

				setupLayout();
			}

		}.execute();
	}

	protected void setupLayout() {
		// The adapter is built from whatever FriendsList holds when the background step has
		// finished.
		expandableListView.setAdapter(new ParentLevel(MyFriends.this, FriendsList));
		progressDialog.dismiss();

		/**
		 * On list view item expand
		 * **/
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Index of the group last expanded; -1 means no group has been expanded yet.
			int previousItem = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// This makes the list an accordion: expanding group 2 and then group 5 collapses
				// group 2 and stores 5, while expanding the stored group again collapses nothing.
				if (groupPosition != previousItem)
					expandableListView.collapseGroup(previousItem);
				previousItem = groupPosition;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
