/*
 * Lets the user watch up to five interstitial ads, one per button, and rewards each ad that is
 * closed by posting to a points endpoint. Per-slot view counts are read from shared preferences
 * into AddClick1..AddClick5. onClick allows a slot only while its count is below 5, then builds an
 * interstitial that shows itself once loaded. Closing the ad calls addPointWebservices with a slot
 * tag, and addPoint signs and sends a form POST. When the response code is "100", syncData stores
 * the returned banners, ad values, view counts and net balance off the main thread, then re-reads
 * the net points and counts so the next click checks current values.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.AddPointModel;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen is built on top of Dashboard: it inflates its own layout into the inherited
 * coordinatorLayout and acts as the single click listener for all five ad buttons.
 */
public class ViewOffer extends Dashboard implements View.OnClickListener{
    private Toolbar toolbar;
    private Button ViewAdButton1,ViewAdButton2,ViewAdButton3,ViewAdButton4,ViewAdButton5;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int OnetimeOffer;
    /**
     * Per-slot view counts parsed from preferences; a slot's button may load an ad only while its
     * count is below 5, and the counts are refreshed after each successful reward.
     */
    private int AddClick1;
    private int AddClick2;
    private int AddClick3;
    private int AddClick4;
    private int AddClick5;
    private AdRequest adRequest;
    /**
     * Each field is replaced with a new instance on every permitted click, and the listener calls
     * show() on the field, so it always targets the most recently built ad for that slot.
     */
    private InterstitialAd InterstitialAd1;
    private InterstitialAd InterstitialAd2;
    private InterstitialAd InterstitialAd3;
    private InterstitialAd InterstitialAd4;
    private InterstitialAd InterstitialAd5;
    /**
     * Point value sent with every reward request; read once in init with a default of "0".
     */
    private String ViewPoint;
    private String UserId;
    private String Password;
    private  ProgressDialog progressDialog; private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflator=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.activity_viewoffer,coordinatorLayout);

        init();
        setonclickListner();
    }

    // Initialize
    private void init(){
        handler = new Handler();
        progressDialog = ProgressDialog.show(this, "", "",true,false,null);
         // Must be assigned before setNetPoints and getBannerClick below, both of which read from
         // it.
         sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // An empty string is passed when no net balance has been stored yet.
        setNetPoints(sharedPreferences.getString(DataUtils.NETPOINT, ""));
        getBannerClick();
        ViewPoint =sharedPreferences.getString(DataUtils.VIEW_POINT,"0");
        UserId =sharedPreferences.getString(DataUtils.LOGIN_USERID,"");
        Password =sharedPreferences.getString(DataUtils.LOGIN_PASSWORD,"");
        toolbar=(Toolbar)findViewById(R.id.toolbarviewoffer);
        ViewAdButton1 =(Button)findViewById(R.id.FirstViewAd);
        ViewAdButton2 =(Button)findViewById(R.id.SecondViewAd);
        ViewAdButton3 =(Button)findViewById(R.id.ThirdViewAd);
        ViewAdButton4 =(Button)findViewById(R.id.FourthViewAd);
        ViewAdButton5 =(Button)findViewById(R.id.FifthViewAd);
        Constant.setFont(ViewAdButton1,"Roboto-Regular.ttf");
        Constant.setFont(ViewAdButton2,"Roboto-Regular.ttf");
        Constant.setFont(ViewAdButton3,"Roboto-Regular.ttf");
        Constant.setFont(ViewAdButton4,"Roboto-Regular.ttf");
        Constant.setFont(ViewAdButton5,"Roboto-Regular.ttf");

        setupToolbar(toolbar);

        // The progress dialog is dismissed after a fixed 2000 ms, independent of any loading work.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * A missing key falls back to "0", giving a count of 0; a stored value that is not an integer
     * makes Integer.parseInt throw, and nothing here catches it.
     */
    public void getBannerClick(){
        AddClick1=Integer.parseInt(sharedPreferences.getString(DataUtils.VIEWADD_1_ID,"0"));
        AddClick2=Integer.parseInt(sharedPreferences.getString(DataUtils.VIEWADD_2_ID,"0"));
        AddClick3=Integer.parseInt(sharedPreferences.getString(DataUtils.VIEWADD_3_ID,"0"));
        AddClick4=Integer.parseInt(sharedPreferences.getString(DataUtils.VIEWADD_4_ID,"0"));
        AddClick5=Integer.parseInt(sharedPreferences.getString(DataUtils.VIEWADD_5_ID,"0"));
    }

    // Set listener on View
    private void setonclickListner(){
        // All five buttons share this activity as their listener, so onClick tells them apart by
        // view id.
        ViewAdButton1.setOnClickListener(this);
        ViewAdButton2.setOnClickListener(this);
        ViewAdButton3.setOnClickListener(this);
        ViewAdButton4.setOnClickListener(this);
        ViewAdButton5.setOnClickListener(this);
    }

    /**
     * Shown when a slot's count has reached 5.
     */
    private void showLimitToast(){
        String msg="Maximum 5 view per day allows.";
        ShowToast(msg);
    }

    /**
     * Builds a toast from a custom layout inflated with no parent, then sets the text and font
     * before showing it for the short duration.
     */
    private void ShowToast(String message){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_custom_view,null);
        TextView textView=(TextView)layout.findViewById(R.id.toastTextView);
        textView.setText(message);
        Toast toast=new Toast(getApplicationContext());
        toast.setView(layout);
        Constant.setFont(textView,"Roboto-Regular.ttf");
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Uses the point value, user id and password cached in init, so changes to those preferences
     * are not seen until init runs again.
     */
    private void addPointWebservices(String banner){
        addPoint(ViewPoint,UserId,Password,banner);
    }

    // Sends the viewed-ad point request to the server.
    public void addPoint(final String point,final String userid, final String Password, final String banner) {
        // The same timestamp string goes into both the digest and the "timestamp" form field,
        // which is why it is captured as a final and reused in getParams.
        final String timestamp = Myapplication.getTime();
        Log.e("Earn App", "ts--" + timestamp);
        final String key = "YOUR_API_KEY";
        // The digest input is the password, the timestamp and the key concatenated in that order,
        // with no separators.
        String temp =Password+timestamp+key;
        final String md5String = Myapplication.getMd5For(temp);
        Log.e("Earn App", "md5String--" + md5String);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_VIEW_POINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The request cache is cleared on both the success and the error path.
                        Myapplication.getInstance().getRequestQueue().getCache().clear();
                        System.out.println("Response From add Point :>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The value is discarded, but getString still throws JSONException if
                            // "status" is absent, so such a response goes to the catch block.
                            jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            String errorCode = jsonObject.getString("code");

                            // Only code "100", compared case-insensitively, counts as success; any
                            // other code shows the server's message in a toast and stores nothing.
                            if (errorCode.equalsIgnoreCase("100")) {
                                Gson gson = new Gson();
                                // The same raw response string is parsed a second time, into
                                // AddPointModel, for syncData.
                                AddPointModel getdata = gson.fromJson(response, AddPointModel.class);
                                syncData(getdata);

                            } else {
                                ShowToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached for a body that is not JSON or that lacks status, message or
                            // code.
                            Myapplication.showDialog(ViewOffer.this, getString(R.string.serverresponding));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Earn App", "Error" + error);
                        Myapplication.getInstance().getRequestQueue().getCache().clear();
                        // statusCode stays 0 and errorMessage stays empty when there is no network
                        // response, for example when the connection fails.
                        int statusCode = 0;
                        if (error != null && error.networkResponse != null) {
                            statusCode = error.networkResponse.statusCode;
                        }

                        String errorMessage = "";
                        if (error != null && error.networkResponse != null) {
                            // The error body is decoded with the platform default charset.
                            errorMessage = new String(error.networkResponse.data);
                        }

                        Log.d("Earn App", "statusCode: " + statusCode);
                        Log.d("Earn App", "errorMessage: " + errorMessage);
                        // A dialog shows the "message" field of a JSON error body; if the body is
                        // empty, is not JSON, or has no such field, it falls back to the
                        // serverresponding string.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            String message = "";
                            try {
                                JSONObject errObj = new JSONObject(errorMessage);
                                message = errObj.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(message))
                                Myapplication.showDialog(ViewOffer.this, message);
                            else
                                Myapplication.showDialog(ViewOffer.this, getString(R.string.serverresponding));
                        } else
                            Myapplication.showDialog(ViewOffer.this, getString(R.string.serverresponding));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "addpoint");
                params.put("key", "YOUR_API_KEY");
                params.put("point",point);
                params.put("id", userid );
                params.put("timestamp", timestamp);
                params.put("md5", md5String);
                params.put("pass",Password);
                params.put("banner",banner);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                return headers;
            }
        };
        // Requests are queued under the tag "addpoint".
        Myapplication.getInstance().addToRequestQueue(stringRequest, "addpoint");
    }

    // Use AsyncTask to store the returned data in the shared preferences
    protected void syncData(final AddPointModel getdata){
        // doInBackground commits the preferences off the main thread, and onPostExecute runs on
        // the main thread only after doInBackground has returned, so the commit has finished
        // before the values are re-read.
        new AsyncTask<Void, Void,  Void>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // With a null model nothing is written, but onPostExecute still runs and shows
                    // the success toast.
                    if (getdata != null) {
                        Myapplication.editor.putString(DataUtils.BANNER_1,getdata.getBanner1());
                        Myapplication.editor.putString(DataUtils.BANNER_2,getdata.getBanner2());
                        Myapplication.editor.putString(DataUtils.BANNER_3,getdata.getBanner3());
                        Myapplication.editor.putString(DataUtils.BANNER_4,getdata.getBanner4());
                        Myapplication.editor.putString(DataUtils.BANNER_5,getdata.getBanner5());

                        Myapplication.editor.putString(DataUtils.ADD_1,getdata.getAdd1());
                        Myapplication.editor.putString(DataUtils.ADD_2,getdata.getAdd2());
                        Myapplication.editor.putString(DataUtils.ADD_3,getdata.getAdd3());
                        Myapplication.editor.putString(DataUtils.ADD_4,getdata.getAdd4());
                        Myapplication.editor.putString(DataUtils.ADD_5,getdata.getAdd5());

                        Myapplication.editor.putString(DataUtils.VIEWADD_1_ID,getdata.getAdview1());
                        Myapplication.editor.putString(DataUtils.VIEWADD_2_ID,getdata.getAdview2());
                        Myapplication.editor.putString(DataUtils.VIEWADD_3_ID,getdata.getAdview3());
                        Myapplication.editor.putString(DataUtils.VIEWADD_4_ID,getdata.getAdview4());
                        Myapplication.editor.putString(DataUtils.VIEWADD_5_ID,getdata.getAdview5());
                        Myapplication.editor.putString(DataUtils.NETPOINT,getdata.getNetbalance());

                        // All sixteen values (five banners, five ads, five view counts, the net
                        // balance) are committed together in one synchronous commit.
                        Myapplication.editor.commit();
                    }
                } catch (Exception e) {
                    // Any exception during the writes is only printed; onPostExecute still runs.
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                setNetPoints(sharedPreferences.getString(DataUtils.NETPOINT, ""));
                // Re-reading the counts here is what lets a slot's limit take effect within the
                // same session, without recreating the activity.
                getBannerClick();
                String msg="Point added successfully";
                ShowToast(msg);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Each case checks its own slot count. For example, if AddClick3 is 4 the third ad loads;
        // if it is 5, the limit toast is shown instead.
        switch (v.getId()){
            case R.id.FirstViewAd:
                if(AddClick1<5){
                    showFirstAdd();
                }
                else {
                    showLimitToast();}
                break;

            case R.id.SecondViewAd:
                if(AddClick2<5){
                    showSecondAdd();
                }
                else{
                    showLimitToast();}
                break;

            case R.id.ThirdViewAd:
                if(AddClick3<5){
                    showThirdAdd();
                }
                else{
                    showLimitToast();}
                break;

            case R.id.FourthViewAd:
                if(AddClick4<5){
                    showFourthAdd();
                }
                else{
                    showLimitToast();}
                break;

            case R.id.FifthViewAd:
                if(AddClick5<5){
                    showFifthAdd();
                }
                else{
                    showLimitToast();}
                break;
        }
    }

    /**
     * Repeats the limit check from onClick. Because a new InterstitialAd is built on each call,
     * the loading/loaded check tests the fresh instance rather than an earlier ad.
     */
    private void showFirstAdd(){
        if(AddClick1<5) {
            InterstitialAd1 =new InterstitialAd(this);
            // The ad unit id comes from preferences and defaults to an empty string.
            InterstitialAd1.setAdUnitId(sharedPreferences.getString(DataUtils.ADD_1_ID,""));
            if (!InterstitialAd1.isLoading() && !InterstitialAd1.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd1.loadAd(adRequest);

                // The listener is attached after loadAd starts. Only onAdLoaded and onAdClosed are
                // overridden, so if loading fails nothing is shown and no point request is sent.
                InterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The reward is requested on close, not on display; "viewad1" is sent as
                        // the banner parameter to identify the slot.
                        addPointWebservices("viewad1");

                    }
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        super.onAdLoaded();
                        // The ad is shown as soon as it finishes loading, with no further user
                        // action.
                        InterstitialAd1.show();
                    }
                });
            }
        }
    }
    /**
     * Same flow as showFirstAdd for slot 2: it reads ADD_2_ID, shows on load, and sends "viewad2"
     * when the ad closes.
     */
    private void showSecondAdd(){
        if(AddClick2<5) {
            InterstitialAd2 =new InterstitialAd(this);
            InterstitialAd2.setAdUnitId(sharedPreferences.getString(DataUtils.ADD_2_ID,""));
            if (!InterstitialAd2.isLoading() && !InterstitialAd2.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd2.loadAd(adRequest);

                InterstitialAd2.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        addPointWebservices("viewad2");
                    }
                    @Override
                    public void onAdLoaded() {

                        InterstitialAd2.show();
                    }
                });
            }
        }
    }

    /**
     * Same flow for slot 3, with ADD_3_ID and the tag "viewad3".
     */
    private void showThirdAdd(){
        if(AddClick3<5) {
            InterstitialAd3 =new InterstitialAd(this);
            InterstitialAd3.setAdUnitId(sharedPreferences.getString(DataUtils.ADD_3_ID,""));
            if (!InterstitialAd3.isLoading() && !InterstitialAd3.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd3.loadAd(adRequest);

                InterstitialAd3.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        addPointWebservices("viewad3");
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        InterstitialAd3.show();
                    }
                });
            }
        }
    }

    /**
     * Same flow for slot 4, with ADD_4_ID and the tag "viewad4".
     */
    private void showFourthAdd(){
        if(AddClick4<5) {
            InterstitialAd4 =new InterstitialAd(this);
            InterstitialAd4.setAdUnitId(sharedPreferences.getString(DataUtils.ADD_4_ID,""));
            if (!InterstitialAd4.isLoading() && !InterstitialAd4.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd4.loadAd(adRequest);

                InterstitialAd4.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        addPointWebservices("viewad4");
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        InterstitialAd4.show();
                    }
                });
            }
        }
    }

    /**
     * Same flow for slot 5, with ADD_5_ID and the tag "viewad5".
     */
    private void showFifthAdd(){
        if(AddClick5<5) {
            InterstitialAd5 =new InterstitialAd(this);
            InterstitialAd5.setAdUnitId(sharedPreferences.getString(DataUtils.ADD_5_ID,""));
            if (!InterstitialAd5.isLoading() && !InterstitialAd5.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd5.loadAd(adRequest);
                InterstitialAd5.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        addPointWebservices("viewad5");
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        InterstitialAd5.show();
                    }
                });
            }
        }
    }
}
