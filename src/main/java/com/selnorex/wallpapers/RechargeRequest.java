/*
 * Shows a list of pending recharge requests fetched from the server and lets the user accept each
 * one. On create, if the network is up, a signed form POST tagged "rechargereq" is sent. A reply
 * with code "100" is parsed with Gson, its list is copied in a background task, sorted newest date
 * first and bound to the adapter. The adapter calls back into AcceptRequestClick through
 * RechargeInterface, which sends a second signed POST tagged "acceptreq" and, on code "100",
 * removes that row from the shared list. Both requests show a progress dialog and turn any error
 * into a dialog with the server's message when one can be read.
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
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Dashboard;
import com.example.earnapp.Interface.RechargeInterface;
import com.example.earnapp.adapter.RechargeRequestAdapter;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.RechargereqModel;
import com.example.earnapp.model.RechargereqResponse;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest extends Dashboard implements RechargeInterface{

    private ListView rechargeListView;
    /**
     * Set from the server reply in syncdata and handed to the adapter; AcceptRequestClick removes
     * rows from it by position, so its order must match what the list shows.
     */
    private ArrayList<RechargereqModel> RechargeArraylist;
    private RechargeRequestAdapter requestAdapter;
    /**
     * Reassigned by each request, so the listeners dismiss whichever dialog this field holds when
     * they run.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in init from preferences, an empty string when nothing is stored; hashed into md5
     * and also sent as "pass".
     */
    private String Password;
    private String UserId;
    private SharedPreferences.Editor editor;
    private Toolbar toolbar;

    /**
     * The layout is inflated into the coordinatorLayout inherited from Dashboard before init, so
     * the findViewById calls in init can find the toolbar and list. With no network, no request is
     * sent and the list stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_recharge_request, coordinatorLayout);
        init();

        if (Myapplication.isNetworkAvailable(RechargeRequest.this)) {
            getRechargeRequest();
        } else {
            Myapplication.showDialog(RechargeRequest.this,
                    getString(R.string.nointernet));
        }
    }

    /**
     * Loads the stored user id and password and binds the views; it must run after the layout is
     * inflated.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
        Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
        toolbar = (Toolbar) findViewById(R.id.toolbarrechargerequest);
        rechargeListView = (ListView) findViewById(R.id.rechargeListview);
        setupToolbar(toolbar);
    }

    /**
     * Fetches the request list. timestamp and md5String are final so the anonymous request below
     * sends the same values that were signed here.
     */
    private void getRechargeRequest() {
        final String timestamp = Myapplication.getTime();
        Log.e("Earn App", "ts--" + timestamp);
        String key = "API_KEY_PLACEHOLDER";
        // request signature: md5 of password + timestamp + key
        String temp = Password + timestamp + key;

        // For example password "p", timestamp "t" and key "k" hash the string "ptk"; the timestamp
        // is read once above so the hashed and the sent value are the same.
        final String md5String = Myapplication.getMd5For(temp);
        Log.e("Earn App", "md5String--" + md5String);

        // Every branch of both listeners below dismisses this dialog.
        progressDialog = ProgressDialog.show(RechargeRequest.this, "", "", true, false, null);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_RECHARGE_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Empties the cache of the whole shared queue, not only this request's entry.
                Myapplication.getInstance().getRequestQueue().getCache().clear();
                System.out.println("Response From Recharge Request :" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // getString throws JSONException when "status" or "code" is missing, which
                    // sends control to the catch branch.
                    String code = jsonObject.getString("code");

                    // Only code "100", compared ignoring case, counts as success; any other code
                    // shows the server's "message".
                    if (code.equalsIgnoreCase("100")) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        // Gson parses the full body again into the typed reply; the JSONObject
                        // above was only used to read the code.
                        RechargereqResponse getdata = gson.fromJson(response, RechargereqResponse.class);
                        syncdata(getdata);

                    } else {
                        progressDialog.dismiss();
                        // If "message" is missing, getString throws here and the catch shows the
                        // generic server text instead.
                        Myapplication.showDialog(RechargeRequest.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Myapplication.showDialog(RechargeRequest.this, getString(R.string.serverresponding));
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
                if (error != null && error.networkResponse != null)
                    statusCode = error.networkResponse.statusCode;
                if (error != null && error.networkResponse != null)
                    errorMessage = new String(error.networkResponse.data);

                Log.d("Earn App", "statusCode: " + statusCode);
                Log.d("Earn App", "errorMessage: " + errorMessage);
                // A body like {"message":"x"} shows x; a body that is not JSON, or has no message,
                // falls through to the generic text.
                if (!TextUtils.isEmpty(errorMessage)) {
                    String message_string = "";
                    try {
                        message_string = new JSONObject(errorMessage).getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(message_string)) {
                        Myapplication.showDialog(RechargeRequest.this, message_string);
                        // Returning here skips the generic dialog below.
                        return;
                    }
                }
                Myapplication.showDialog(RechargeRequest.this, getString(R.string.serverresponding));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "rechargereq");
                // The literal sent here is the same text as the key hashed above.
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
                // Declares the form encoding used for the params above.
                headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                return headers;
            }
        };

        // The tag lets the shared queue identify this request as "rechargereq".
        Myapplication.getInstance().addToRequestQueue(stringRequest, "rechargereq");

    }

    /**
     * Copies the parsed list into RechargeArraylist in doInBackground, then sorts and binds it in
     * onPostExecute on the main thread. A null reply or null list leaves RechargeArraylist as it
     * was.
     */
    protected void syncdata(final RechargereqResponse getData) {

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (getData != null) {
                    try {
                        if (getData.getRechargereqArrayList() != null) {
                            RechargeArraylist = getData
                                    .getRechargereqArrayList();
                        }
                    } catch (Exception e) {
                        // Any exception from the getter is only printed, leaving the list
                        // unchanged.
                        e.printStackTrace();
                    }


                }


                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // A null or empty list binds no adapter, so the ListView keeps whatever it showed
                // before.
                if (RechargeArraylist != null && RechargeArraylist.size() > 0) {
                    Collections.sort(RechargeArraylist, new Comparator<RechargereqModel>() {
                        @Override
                        public int compare(RechargereqModel lhs, RechargereqModel rhs) {
                            // newest date first
                            return rhs.getDate().compareTo(lhs.getDate());
                        }
                    });
                    setadpter();
                    progressDialog.dismiss();
                }

            }
        };
        asyncTask.execute();
    }

    /**
     * Builds a fresh adapter over RechargeArraylist and registers this activity as its callback,
     * which routes accept clicks to AcceptRequestClick.
     */
    protected void setadpter() {
        requestAdapter = new RechargeRequestAdapter(RechargeRequest.this, R.layout.recharge_req_layout, RechargeArraylist);
        rechargeListView.setAdapter(requestAdapter);
        requestAdapter.setinterface(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recharge_request, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to Dashboard.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void AcceptRequestClick(final int position, final RechargereqModel rechargereqModel) {
        final String timestamp = Myapplication.getTime();
        Log.e("Earn App", "ts--" + timestamp);
        String key = "API_KEY_PLACEHOLDER";
        // request signature: md5 of password + timestamp + key
        String temp = Password + timestamp + key;

        final String md5String = Myapplication.getMd5For(temp);
        Log.e("Earn App", "md5String--" + md5String);

        progressDialog = ProgressDialog.show(RechargeRequest.this, "", "", true, false, null);


        StringRequest acceptstringRequest = new StringRequest(Request.Method.POST, Config.BASE_RECHARGE_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Myapplication.getInstance().getRequestQueue().getCache().clear();
                System.out.println("Response From Accept response :" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String code = jsonObject.getString("code");

                    if (code.equalsIgnoreCase("100")) {
                        progressDialog.dismiss();
                        System.out.println("=======Position=====" + position);
                        // position indexes RechargeArraylist, so it must still match the tapped
                        // row; remove(int) shifts later rows down, e.g. removing 1 from [a, b, c]
                        // leaves [a, c].
                        RechargeArraylist.remove(position);
                        // The edited list is handed back to the adapter, and notifyDataSetChanged
                        // redraws the rows.
                        requestAdapter.setdata(RechargeArraylist);
                        requestAdapter.notifyDataSetChanged();

                    } else {
                        progressDialog.dismiss();
                        Myapplication.showDialog(RechargeRequest.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Myapplication.showDialog(RechargeRequest.this, getString(R.string.serverresponding));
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
                if (error != null && error.networkResponse != null)
                    statusCode = error.networkResponse.statusCode;
                if (error != null && error.networkResponse != null)
                    errorMessage = new String(error.networkResponse.data);

                Log.d("Earn App", "statusCode: " + statusCode);
                Log.d("Earn App", "errorMessage: " + errorMessage);
                if (!TextUtils.isEmpty(errorMessage)) {
                    String message_string = "";
                    try {
                        message_string = new JSONObject(errorMessage).getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(message_string)) {
                        Myapplication.showDialog(RechargeRequest.this, message_string);
                        return;
                    }
                }
                Myapplication.showDialog(RechargeRequest.this, getString(R.string.serverresponding));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "acceptreq");
                params.put("key", "API_KEY_PLACEHOLDER");
                // id and type from the tapped model pick the request to accept; unlike the list
                // call, no userid is sent.
                params.put("id", rechargereqModel.getId());
                params.put("type", rechargereqModel.getType());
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

        // Queued under the tag "acceptreq", separate from the list request's tag.
        Myapplication.getInstance().addToRequestQueue(acceptstringRequest, "acceptreq");


    }
    
}
