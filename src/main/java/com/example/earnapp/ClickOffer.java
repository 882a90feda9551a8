/*
 * Shows five banner-ad slots and credits the user with points after a click on one of them takes
 * them out of the app. A button tap loads a fresh ad into its slot, but only while that slot's
 * stored click counter is zero; the ad's listener then records the slot number in Offer. When the
 * activity stops, onStop turns a pending Offer into a signed form POST to the add-point endpoint
 * and empties the slot. A success response is stored to preferences on a background task, and then
 * the balance and per-slot counters are reloaded, so a slot the server marks as used is refused
 * from then on.
 */
package com.example.earnapp;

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
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Dashboard, whose coordinatorLayout receives this screen's layout and whose setNetPoints
 * and setupToolbar are used here; the activity is itself the click listener for the five buttons.
 */
public class ClickOffer extends Dashboard implements View.OnClickListener {
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private AdView Banner1;
    private AdView Banner2;
    private AdView Banner3;
    private AdView Banner4;
    private AdView Banner5;
    /**
     * Slot number (1 to 5) of the ad whose click led out of the app and still awaits crediting; 0
     * means nothing is pending. Only one value is held, so a later click on another slot
     * overwrites an earlier uncredited one.
     */
    private int Offer = 0;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Toolbar toolbar;
    private Button BannerButton1;
    private Button BannerButton2;
    private Button BannerButton3;
    private Button BannerButton4;
    private Button BannerButton5;
    /**
     * Credentials and the per-click reward are read once in init and are not refreshed after a
     * sync; BannerPoint falls back to "0" when none is stored.
     */
    private String UserId;
    private String Password;
    private String BannerPoint;
    private AdRequest adRequest1;
    private AdRequest adRequest2;
    private AdRequest adRequest3;
    private AdRequest adRequest4;
    private AdRequest adRequest5;
    /**
     * Per-slot counters loaded by getAddClick: 0 lets the slot's button load an ad, and any other
     * value makes it show the limit toast instead.
     */
    private int bannerClick1;
    private int bannerClick2;
    private int bannerClick3;
    private int bannerClick4;
    private int bannerClick5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the inherited coordinatorLayout rather than set as the
        // content view, so the Dashboard frame stays; init must run after this so findViewById can
        // find the banner views.
        getLayoutInflater().inflate(R.layout.activity_click_offer, coordinatorLayout);
        init();
        // Listeners are attached only after init has looked up the buttons; reversing the order
        // would dereference null fields.
        setonclickListner();
    }

    private void init() {
        sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getAddClick();
        BannerPoint = sharedPreferences.getString(DataUtils.BANNER_POINT, "0");
        UserId = sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
        Password = sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
        linearLayout1 = (LinearLayout) findViewById(R.id.banner1LinearLayout);
        linearLayout2 = (LinearLayout) findViewById(R.id.banner2LinearLayout);
        linearLayout3 = (LinearLayout) findViewById(R.id.banner3LinearLayout);
        linearLayout4 = (LinearLayout) findViewById(R.id.banner4LinearLayout);
        linearLayout5 = (LinearLayout) findViewById(R.id.banner5LinearLayout);
        BannerButton1 = (Button) findViewById(R.id.ClickImageview1);
        BannerButton2 = (Button) findViewById(R.id.ClickImageview2);
        BannerButton3 = (Button) findViewById(R.id.ClickImageview3);
        BannerButton4 = (Button) findViewById(R.id.ClickImageview4);
        BannerButton5 = (Button) findViewById(R.id.ClickImageview5);
        // The balance shown defaults to an empty string when no sync has stored one yet.
        setNetPoints(sharedPreferences.getString(DataUtils.NETPOINT, ""));
        toolbar = (Toolbar) findViewById(R.id.toolbarclickoffer);
        setupToolbar(toolbar);
    }

    private void getAddClick() {
        // A missing key falls back to "0", meaning the slot is open; Integer.parseInt throws
        // NumberFormatException if a stored value is not a plain integer, e.g. an empty string.
        bannerClick1 = Integer.parseInt(sharedPreferences.getString(DataUtils.BANNER_1, "0"));
        bannerClick2 = Integer.parseInt(sharedPreferences.getString(DataUtils.BANNER_2, "0"));
        bannerClick3 = Integer.parseInt(sharedPreferences.getString(DataUtils.BANNER_3, "0"));
        bannerClick4 = Integer.parseInt(sharedPreferences.getString(DataUtils.BANNER_4, "0"));
        bannerClick5 = Integer.parseInt(sharedPreferences.getString(DataUtils.BANNER_5, "0"));
    }


    private void setonclickListner() {
        BannerButton1.setOnClickListener(this);
        BannerButton2.setOnClickListener(this);
        BannerButton3.setOnClickListener(this);
        BannerButton4.setOnClickListener(this);
        BannerButton5.setOnClickListener(this);
    }


    private void ShowToast(String message) {
        // The custom view is inflated without a parent and attached to a Toast built from scratch
        // instead of Toast.makeText, so the message gets the custom layout and font.
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_custom_view, null);
        TextView textView = (TextView) layout.findViewById(R.id.toastTextView);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        Constant.setFont(textView, "Roboto-Regular.ttf");
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showLimitToast() {
        final String msg = "Maximum One click per day allows.";
        ShowToast(msg);
    }

    private void addPointWebservices(String banner) {
        // Sends the reward amount and credentials captured in init together with the slot name,
        // such as "banner3".
        addPoint(BannerPoint, UserId, Password, banner);
    }

    @Override
    protected void onStop() {
        // onStop also fires when the ad click opens a browser or another app, so the credit
        // request goes out at that moment rather than when the user returns.
        super.onStop();
        // Each branch resets Offer to 0 after sending, so at most one branch runs per stop and a
        // later stop does not credit the same click again; removing the slot's views drops the
        // clicked AdView, so a new tap must load a fresh ad.
        if (Offer == 1) {
            addPointWebservices("banner1");
            Offer = 0;
            linearLayout1.removeAllViews();
        }
        if (Offer == 2) {
            addPointWebservices("banner2");
            Offer = 0;
            linearLayout2.removeAllViews();
        }
        if (Offer == 3) {
            addPointWebservices("banner3");
            Offer = 0;
            linearLayout3.removeAllViews();
        }
        if (Offer == 4) {
            addPointWebservices("banner4");
            Offer = 0;
            linearLayout4.removeAllViews();
        }
        if (Offer == 5) {
            addPointWebservices("banner5");
            Offer = 0;
            linearLayout5.removeAllViews();
        }

    }

    public void addPoint(final String point, final String userid, final String Password, final String banner) {
        // The timestamp is captured once so the signature and the timestamp form field carry the
        // same value; getParams reads it later from this final local.
        final String timestamp = Myapplication.getTime();
        Log.e("Earn App", "ts--" + timestamp);
        final String key = "YOUR_APP_KEY";
        // Request signature: md5 of password, timestamp and key
        final String temp = Password + timestamp + key;
        // Computed before the request is queued; getParams sends this exact string in the md5
        // field.
        final String md5String = Myapplication.getMd5For(temp);
        Log.e("Earn App", "md5String--" + md5String);

        // Volley delivers both listeners on the main thread, so they can show toasts and dialogs
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Config.BASE_ADD_POINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The request queue's cache is cleared on every outcome, here on success
                        // and again in the error listener.
                        Myapplication.getInstance().getRequestQueue().getCache().clear();
                        System.out.println("Response From add Point ::" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The returned value is unused, but getString throws JSONException
                            // when the status key is absent, so such a response ends in the
                            // server-not-responding dialog just like malformed JSON.
                            jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            String code = jsonObject.getString("code");
                            // Only code "100" counts as success; the whole response is then parsed
                            // a second time with Gson into AddPointModel for syncData. Any other
                            // code shows the server's message as a toast, and since Offer was
                            // already cleared that click is not retried.
                            if (code.equalsIgnoreCase("100")) {
                                Gson gson = new Gson();
                                AddPointModel getdata = gson.fromJson(response, AddPointModel.class);
                                syncData(getdata);
                            } else {
                                ShowToast(message);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Myapplication.showDialog(ClickOffer.this, getString(R.string.serverresponding));
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Earn App", "Error" + error);
                        Myapplication.getInstance().getRequestQueue().getCache().clear();
                        // Status code stays 0 and the body stays empty when Volley got no HTTP
                        // response, e.g. on a timeout or lost connection, which skips straight to
                        // the generic dialog.
                        int statusCode = 0;
                        if (error != null && error.networkResponse != null) {
                            statusCode = error.networkResponse.statusCode;
                        }
                        String errorMessage = "";
                        if (error != null && error.networkResponse != null) {
                            // The body bytes are decoded with the platform default charset.
                            errorMessage = new String(error.networkResponse.data);
                        }
                        Log.d("Earn App", "statusCode: " + statusCode);
                        Log.d("Earn App", "errorMessage: " + errorMessage);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            String message = "";
                            // A non-JSON body or one without a message field leaves message empty
                            // and falls through to the generic dialog below.
                            try {
                                message = new JSONObject(errorMessage).getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(message)) {
                                Myapplication.showDialog(ClickOffer.this, message);
                                return;
                            }
                        }

                        Myapplication.showDialog(ClickOffer.this, getString(R.string.serverresponding));
                    }
                }) {

            /**
             * Form parameters of the request
             * */
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                // The same key, timestamp and password that went into md5String are sent alongside
                // it.
                params.put("tag", "addpoint");
                params.put("key", "YOUR_APP_KEY");
                params.put("point", point);
                params.put("id", userid);
                params.put("timestamp", timestamp);
                params.put("md5", md5String);
                // Password here is the method parameter, which shadows the field of the same name;
                // addPointWebservices passes the field's value.
                params.put("pass", Password);
                params.put("banner", banner);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a form-encoded body, matching the map returned by getParams.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded;charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        Myapplication.getInstance().addToRequestQueue(stringRequest, "addpoint");
    }

    protected void syncData(final AddPointModel getdata) {
        // Preference writes run in doInBackground, off the main thread, and the UI refresh waits
        // for onPostExecute so it reads only after the commit has finished.
        AsyncTask<Void, Void, Void> syncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    // With a null model nothing is written; onPostExecute runs either way.
                    if (getdata != null) {
                        // Values are stored as the server sent them; getAddClick later parses the
                        // five BANNER values with Integer.parseInt.
                        Myapplication.editor.putString(DataUtils.BANNER_1, getdata.getBanner1());
                        Myapplication.editor.putString(DataUtils.BANNER_2, getdata.getBanner2());
                        Myapplication.editor.putString(DataUtils.BANNER_3, getdata.getBanner3());
                        Myapplication.editor.putString(DataUtils.BANNER_4, getdata.getBanner4());
                        Myapplication.editor.putString(DataUtils.BANNER_5, getdata.getBanner5());
                        Myapplication.editor.putString(DataUtils.ADD_1, getdata.getAdd1());
                        Myapplication.editor.putString(DataUtils.ADD_2, getdata.getAdd2());
                        Myapplication.editor.putString(DataUtils.ADD_3, getdata.getAdd3());
                        Myapplication.editor.putString(DataUtils.ADD_4, getdata.getAdd4());
                        Myapplication.editor.putString(DataUtils.ADD_5, getdata.getAdd5());
                        Myapplication.editor.putString(DataUtils.NETPOINT, getdata.getNetbalance());
                        // commit writes synchronously, which blocks only this background thread;
                        // an exception anywhere in the block is printed and swallowed.
                        Myapplication.editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(final Void unused) {
                super.onPostExecute(unused);
                // Balance and counters are re-read after the commit, so a slot whose counter came
                // back non-zero now shows the limit toast.
                setNetPoints(sharedPreferences.getString(DataUtils.NETPOINT, ""));
                getAddClick();

                // The no-argument Handler binds to the thread running onPostExecute, the main
                // thread, and posts the success toast 7000 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        final String msg = "Point added successfully";
                        ShowToast(msg);
                    }
                }, 7000);
            }
        };
        syncTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching slot; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.ClickImageview1:
                ShowBanner1();
                break;
            case R.id.ClickImageview2:
                ShowBanner2();
                break;
            case R.id.ClickImageview3:
                ShowBanner3();
                break;
            case R.id.ClickImageview4:
                ShowBanner4();
                break;
            case R.id.ClickImageview5:
                ShowBanner5();
                break;
            default:
                break;
        }
    }

    private void ShowBanner5() {
        // The counter is checked on each tap to choose between loading an ad and the limit toast.
        if (bannerClick5 == 0) {
            // A new AdView is built on each tap and the slot is emptied first, so repeated taps
            // replace the banner rather than stacking banners.
            Banner5 = new AdView(this);
            Banner5.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id comes from preferences and defaults to an empty string when none is
            // stored.
            Banner5.setAdUnitId(sharedPreferences.getString(DataUtils.BANNER_5_ID, ""));
            linearLayout5.removeAllViews();
            linearLayout5.addView(Banner5);
            adRequest5 = new AdRequest.Builder().build();
            Banner5.loadAd(adRequest5);
            Banner5.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Runs when a click on the ad takes the user out of the app. The counter is
                    // checked again because a sync may have changed it since the ad loaded;
                    // without network the click is not recorded and a dialog is shown instead.
                    if (Myapplication.isNetworkAvailable(ClickOffer.this)) {
                        if (bannerClick5 == 0) {
                            // Marking the slot here lets onStop, which follows as the app loses
                            // the foreground, send the credit.
                            Offer = 5;
                        }
                    } else {
                        Myapplication.showDialog(ClickOffer.this, getString(R.string.nointernet));
                    }
                }
            });
        } else {
            showLimitToast();
        }
    }

    /**
     * Same flow as ShowBanner5 for slot 4, using BANNER_4_ID, linearLayout4 and Offer value 4.
     */
    private void ShowBanner4() {
        if (bannerClick4 == 0) {
            Banner4 = new AdView(this);
            Banner4.setAdSize(AdSize.SMART_BANNER);
            Banner4.setAdUnitId(sharedPreferences.getString(DataUtils.BANNER_4_ID, ""));
            linearLayout4.removeAllViews();
            linearLayout4.addView(Banner4);
            adRequest4 = new AdRequest.Builder().build();
            Banner4.loadAd(adRequest4);
            Banner4.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (Myapplication.isNetworkAvailable(ClickOffer.this)) {
                        if (bannerClick4 == 0) {
                            Offer = 4;
                        }
                    } else {
                        Myapplication.showDialog(ClickOffer.this, getString(R.string.nointernet));
                    }
                }
            });
        } else {
            showLimitToast();
        }
    }

    /**
     * Same flow as ShowBanner5 for slot 3, using BANNER_3_ID, linearLayout3 and Offer value 3.
     */
    private void ShowBanner3() {
        if (bannerClick3 == 0) {
            Banner3 = new AdView(this);
            Banner3.setAdSize(AdSize.SMART_BANNER);
            Banner3.setAdUnitId(sharedPreferences.getString(DataUtils.BANNER_3_ID, ""));
            linearLayout3.removeAllViews();
            linearLayout3.addView(Banner3);
            adRequest3 = new AdRequest.Builder().build();
            Banner3.loadAd(adRequest3);
            Banner3.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (Myapplication.isNetworkAvailable(ClickOffer.this)) {
                        if (bannerClick3 == 0) {
                            Offer = 3;
                        }
                    } else {
                        Myapplication.showDialog(ClickOffer.this, getString(R.string.nointernet));
                    }
                }
            });
        } else {
            showLimitToast();
        }
    }

    /**
     * Same flow as ShowBanner5 for slot 2, using BANNER_2_ID, linearLayout2 and Offer value 2.
     */
    private void ShowBanner2() {
        if (bannerClick2 == 0) {
            Banner2 = new AdView(this);
            Banner2.setAdSize(AdSize.SMART_BANNER);
            Banner2.setAdUnitId(sharedPreferences.getString(DataUtils.BANNER_2_ID, ""));
            linearLayout2.removeAllViews();
            linearLayout2.addView(Banner2);
            adRequest2 = new AdRequest.Builder().build();
            Banner2.loadAd(adRequest2);
            Banner2.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (Myapplication.isNetworkAvailable(ClickOffer.this)) {
                        if (bannerClick2 == 0) {
                            Offer = 2;
                        }
                    } else {
                        Myapplication.showDialog(ClickOffer.this, getString(R.string.nointernet));
                    }
                }
            });
        } else {
            showLimitToast();
        }
    }


    /**
     * Same flow as ShowBanner5 for slot 1, using BANNER_1_ID, linearLayout1 and Offer value 1.
     */
    private void ShowBanner1() {
        if (bannerClick1 == 0) {
            Banner1 = new AdView(this);
            Banner1.setAdSize(AdSize.SMART_BANNER);
            Banner1.setAdUnitId(sharedPreferences.getString(DataUtils.BANNER_1_ID, ""));
            linearLayout1.removeAllViews();
            linearLayout1.addView(Banner1);
            adRequest1 = new AdRequest.Builder().build();
            Banner1.loadAd(adRequest1);
            Banner1.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (Myapplication.isNetworkAvailable(ClickOffer.this)) {
                        if (bannerClick1 == 0) {
                            Offer = 1;
                        }
                    } else {
                        Myapplication.showDialog(ClickOffer.this, getString(R.string.nointernet));
                    }
                }
            });
        } else {
            showLimitToast();
        }
    }
}
