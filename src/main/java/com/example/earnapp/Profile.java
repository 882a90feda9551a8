/*
 * Shows the signed-in user's profile, read from shared preferences, and lets them edit it, log
 * out, or open the admin screen. onCreate builds the views, and a tap on the edit button opens a
 * dialog whose update button runs the local checks, then posts a signed form request through the
 * app's Volley queue. A successful reply is saved back to preferences, and the cached password and
 * header text are refreshed. The UserId, UserType and Password fields are cached in init and read
 * again by the request and the checks.
 */
package com.example.earnapp;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.earnapp.Constant.Constant;
import com.example.earnapp.config.Config;
import com.example.earnapp.model.LoginModel;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.example.earnapp.utility.ProgressDialog;
import com.google.gson.Gson;
import com.selnorex.wallpapers.AdminActivity;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds its layout to the Dashboard screen it extends and handles its own button clicks through the
 * single onClick method.
 */
public class Profile extends Dashboard implements View.OnClickListener {
    private Button UpdateButton;
    /**
     * The dialog views are looked up again each time ShowDialog runs, so they point at the latest
     * dialog and stay null until it first opens.
     */
    private EditText NameEditText,EmailEditText,CurrentPasswordEditText,NewPasswordEditText;
    private TextView NameTextViewError,EmailTextViewError,CurrentPasswordTextViewError,NewPasswordTextViewError;
    private ImageButton Edit,Logout;
    private TextView Username,Email,Refcode,Mobile,AppTitle;
    private Toolbar toolbar;
    private Dialog EditProfiledialog;
    private ProgressDialog progressDialog;
    private ImageView imageView;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Button AdminPanelButton;
    /**
     * Cached from preferences in init. Password is also changed after a successful update, so the
     * next signature and current-password check use the new value.
     */
    private String UserId,UserType,Password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the coordinatorLayout inherited from Dashboard, so init can only find
        // these views after this step.
        getLayoutInflater().inflate(R.layout.activity_profile, coordinatorLayout);
        // init must run before setonclickListner, because the listeners are set on views that init
        // looks up.
        init();
        setonclickListner();
    }
    private void init(){
        sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        UserId =sharedPreferences.getString(DataUtils.LOGIN_USERID,"");
        // A missing user type falls back to "Normal", so only a stored value of exactly "Admin"
        // shows the admin button.
        UserType =sharedPreferences.getString(DataUtils.LOGIN_USERTYPE,"Normal");
        Username=(TextView)findViewById(R.id.username);
        Password =sharedPreferences.getString(DataUtils.LOGIN_PASSWORD,"");
        Email=(TextView)findViewById(R.id.profileEMail);
        Refcode=(TextView)findViewById(R.id.profilerefcode);
        Mobile=(TextView)findViewById(R.id.profileMobile);
        Edit=(ImageButton)findViewById(R.id.editbutton);
        Logout=(ImageButton)findViewById(R.id.logoutbutton);
        imageView=(ImageView)findViewById(R.id.profileImageView);
        toolbar=(Toolbar)findViewById(R.id.toolbarprofile);
        AdminPanelButton=(Button)findViewById(R.id.AdminPanelButton);
        if(UserType.contentEquals("Admin")){
            AdminPanelButton.setVisibility(View.VISIBLE);
        } else {
            AdminPanelButton.setVisibility(View.GONE);
        }
        setupToolbar(toolbar);
        setFont();
        Setdata();

    }
    private void setFont(){
        Constant.setFont(Username, "Roboto-Regular.ttf");
        Constant.setFont(Email, "Roboto-Regular.ttf");
        Constant.setFont(Mobile, "Roboto-Regular.ttf");
        Constant.setFont(Refcode, "Roboto-Regular.ttf");
        Constant.setFont(AdminPanelButton,"Roboto-Regular.ttf");
    }
    private void setonclickListner(){
        Logout.setOnClickListener(this);
        Edit.setOnClickListener(this);
        AdminPanelButton.setOnClickListener(this);
    }

    /**
     * Capitalises only the first letter of the stored first name, so "alice" shows as "Alice". An
     * empty name is skipped, so charAt(0) is never called on it.
     */
    private void Setdata() {
        StringBuilder name = new StringBuilder(sharedPreferences.getString(DataUtils.LOGIN_FIRSTNAME, ""));
        if (name.length() > 0) {
            name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
        }
        Username.setText(name.toString());
        Email.setText(sharedPreferences.getString(DataUtils.LOGIN_EMAIL, ""));
        Mobile.setText(sharedPreferences.getString(DataUtils.LOGIN_MOBILE, ""));
        Refcode.setText(sharedPreferences.getString(DataUtils.LOGIN_REFCODE, ""));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile, menu);
        // Returning true lets the inflated profile menu be shown.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
        @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.editbutton:
            // The dialog only opens when Myapplication reports a network. Otherwise a no-internet
            // message is shown.
            if (Myapplication.isNetworkAvailable(this)) {
            ShowDialog();
            }else{
                 Myapplication.showDialog(this, getString(R.string.nointernet));
            }
        break;
        case R.id.logoutbutton:
            Logout();
            break;
            case R.id.AdminPanelButton:
                // Checks visibility again, so the admin screen opens only for users whose stored
                // type made the button visible.
                if(AdminPanelButton.getVisibility()==View.VISIBLE){
                    Intent intent = new Intent(this, AdminActivity.class);
                    startActivity(intent);
                }
                break;
    }
    }
    private void ShowDialog(){
    // A new Dialog is built on every open, so the edit fields never keep text typed in an earlier
    // dialog.
    EditProfiledialog = new Dialog(this, R.style.AppDialog);
    EditProfiledialog.setContentView(R.layout.edit_profile_layout);
    NameEditText=(EditText)EditProfiledialog.findViewById(R.id.editProfilenameEditText);
    CurrentPasswordEditText=(EditText)EditProfiledialog.findViewById(R.id.editProfileCpassEditText);
    NewPasswordEditText=(EditText)EditProfiledialog.findViewById(R.id.editProfileNewpassEditText);
    EmailEditText=(EditText)EditProfiledialog.findViewById(R.id.editProfileEmailEditText);
    NameTextViewError=(TextView)EditProfiledialog.findViewById(R.id.editProfilenameErrorTextView);
    EmailTextViewError=(TextView)EditProfiledialog.findViewById(R.id.editProfileEmailErrorTextView);
    CurrentPasswordTextViewError=(TextView)EditProfiledialog.findViewById(R.id.editProfileCpassErrorTextView);
    NewPasswordTextViewError=(TextView)EditProfiledialog.findViewById(R.id.editProfileNewErrorTextView);
    AppTitle=(TextView)EditProfiledialog.findViewById(R.id.apptitleeditprofile);
    UpdateButton=(Button)EditProfiledialog.findViewById(R.id.UpdateProfileButton);
    Constant.setFont(NameEditText,"Roboto-Regular.ttf");
    Constant.setFont(CurrentPasswordEditText,"Roboto-Regular.ttf");
    Constant.setFont(NewPasswordEditText,"Roboto-Regular.ttf");
    Constant.setFont(EmailEditText,"Roboto-Regular.ttf");
    Constant.setFont(NameTextViewError,"Roboto-Light.ttf");
    Constant.setFont(EmailTextViewError,"Roboto-Light.ttf");
    Constant.setFont(NewPasswordTextViewError,"Roboto-Light.ttf");
    Constant.setFont(CurrentPasswordTextViewError,"Roboto-Light.ttf");
    Constant.setFont(AppTitle, "Roboto-Regular.ttf");
    Constant.setFont(UpdateButton, "Roboto-Bold.ttf");
    // Only name and email are prefilled. Both password fields start empty and must be typed each
    // time.
    NameEditText.setText(sharedPreferences.getString(DataUtils.LOGIN_FIRSTNAME, ""));
    EmailEditText.setText(sharedPreferences.getString(DataUtils.LOGIN_EMAIL, ""));
    // Each input is paired with its error TextView through Constant.EditextListner.
    Constant.EditextListner(CurrentPasswordEditText,CurrentPasswordTextViewError);
    Constant.EditextListner(NewPasswordEditText,NewPasswordTextViewError);
    Constant.EditextListner(EmailEditText,EmailTextViewError);
    Constant.EditextListner(NameEditText,NameTextViewError);
        UpdateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Network availability is checked again at the moment of sending, since it may
                // have changed while the dialog was open.
                if (Myapplication.isNetworkAvailable(Profile.this)) {
                    EditProfile();

                } else {
                    Myapplication.showDialog(Profile.this, getString(R.string.nointernet));
                }
            }
        });

    EditProfiledialog.show();

    }
    protected void EditProfile() {
        final String name=NameEditText.getText().toString();
        final String email=EmailEditText.getText().toString();
        final String cpass=CurrentPasswordEditText.getText().toString();
        final String newpass=NewPasswordEditText.getText().toString();
        // Validation stops at the first failing field, so nothing is sent unless every check
        // passes.
        boolean validate=Validation(name,email,cpass,newpass);
        if (validate) {
            // The progress dialog is dismissed on every reply path below: success, a non-100 code,
            // bad JSON, and a network error.
            progressDialog = ProgressDialog.show(this, "", "", true, false, null);
            final String ts=Myapplication.getTime();
            Log.e("Earn App", "ts--" + ts);
            final String key = "YOUR_API_KEY";
            // The signature input is the cached password, the timestamp and the key joined in that
            // order. The result of Myapplication.getMd5For is sent as the md5 parameter along with
            // the same timestamp and key.
            String temp = Password + ts + key;
            final String md5String = Myapplication.getMd5For(temp);
            Log.e("Earn App", "md5String--" + md5String);
            StringRequest stringUpdateRequest = new StringRequest(Request.Method.POST,
                    Config.BASE_EDIT_PROFILE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Clears the shared Volley cache so later requests are not answered from a
                    // stored copy.
                    Myapplication.getInstance().getRequestQueue().getCache().clear();
                    System.out.println("Response From EdiProfile :" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        String Code = jsonObject.getString("code");
                        // Only code "100" counts as success. For any other code, the server's
                        // message field is shown to the user.
                        if (Code.equalsIgnoreCase("100")) {
                            NameEditText.setText("");
                            EmailEditText.setText("");
                            CurrentPasswordEditText.setText("");
                            NewPasswordEditText.setText("");
                            EmailEditText.setText("");
                            progressDialog.dismiss();
                            EditProfiledialog.dismiss();
                            Gson gson = new Gson();
                            // The whole success reply is parsed again as a LoginModel, whose
                            // fields are written to preferences with one commit.
                            LoginModel getdata = gson.fromJson(response, LoginModel.class);
                            Myapplication.editor.putString(DataUtils.LOGIN_USERID, getdata.getUserid());
                            Myapplication.editor.putString(DataUtils.LOGIN_FIRSTNAME, getdata.getFirstname());
                            Myapplication.editor.putString(DataUtils.LOGIN_MOBILE,getdata.getMobileno());
                            Myapplication.editor.putString(DataUtils.LOGIN_EMAIL, getdata.getEmail());
                            Myapplication.editor.putString(DataUtils.LOGIN_REFCODE, getdata.getRefcode());
                            Myapplication.editor.putString(DataUtils.LOGIN_PASSWORD, getdata.getPassword());
                            Myapplication.editor.commit();
                            // Updates the cached password so a second edit in this session signs
                            // with, and checks against, the new value.
                            Password = getdata.getPassword();
                            // Refreshes the name, email, mobile and referral code shown on the
                            // profile.
                            Setdata();
                            Myapplication.showDialog(Profile.this,"Profile Updated Successfully.");
                        } else {
                            progressDialog.dismiss();
                            Myapplication.showDialog(Profile.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        // Thrown when the reply is not JSON or lacks status, message or code. In
                        // that case the generic server message is shown.
                        Myapplication.showDialog(Profile.this, getString(R.string.serverresponding));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Earn App", "Error" + error);
                    progressDialog.dismiss();
                    Myapplication.getInstance().getRequestQueue().getCache().clear();
                    // Status code and body stay 0 and empty when the error has no network
                    // response, as with a timeout.
                    int statusCode = 0;
                    if (error != null && error.networkResponse != null) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    String errorMessage = "";
                    if (error != null && error.networkResponse != null) {
                        errorMessage = new String(error.networkResponse.data);
                    }
                    Log.d("Earn App", "statusCode: " + statusCode);
                    Log.d("Earn App", "errorMessage: " + errorMessage);
                    // A JSON error body's message is preferred. If the body is empty, not JSON, or
                    // has no message, the generic server string is shown.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        String message = "";
                        try {
                            message = new JSONObject(errorMessage).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(message)) {
                            Myapplication.showDialog(Profile.this, message);
                            return;
                        }
                    }
                    Myapplication.showDialog(Profile.this, getString(R.string.serverresponding));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("tag", "editprofile");
                    params.put("key", key);
                    params.put("name", name);
                    params.put("email", email);
                    params.put("userid",UserId);
                    // Sends the cached password rather than the typed current password. Validation
                    // has already required the two to be equal.
                    params.put("password", Password);
                    params.put("npassword", newpass);
                    params.put("timestamp", ts);
                    params.put("md5", md5String);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Matches the form encoding Volley uses for the getParams map.
                    headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    return headers;
                }
            };
            Myapplication.getInstance().addToRequestQueue(stringUpdateRequest, "editprofile");
        }
    }

    private void Logout(){
        // Editor.clear is applied before any puts when committed, so IS_LOGIN=false is still
        // stored after every other key is removed.
        editor.putBoolean(DataUtils.IS_LOGIN, false);
        editor.clear();
        editor.commit();
        Intent login = new Intent(Profile.this, Login.class);
        // Clearing the task keeps Back from returning to the logged-out profile.
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
        finish();

    }
    /**
     * Checks run in a fixed order: name, email present, email pattern, current password present,
     * length at least 6, equal to the cached password, new password present, length at least 6.
     * Only the first failure sets its error text and takes focus. For example, name "Bob" with an
     * empty email shows "* Email Required." and returns false. A current password "abc12" has 5
     * characters and fails the length check before it is compared.
     */
    private boolean Validation(String name, String email,String cpassword,String Npassword){
        if(name.length()!=0) {
                if (email.length() != 0) {
                    if (email.matches(Constant.EMAIL_PATTERN)) {
                        if(cpassword.length()!=0){
                            if(cpassword.length()>=6){
                                if(cpassword.contentEquals(Password)){
                                    if(Npassword.length()!=0){
                                        if(Npassword.length()>=6){
                                            return true;
                                            }else {
                                            NewPasswordTextViewError.setText("* Password Must have 6 character.");
                                            NewPasswordEditText.requestFocus();
                                        }
                                    }else {
                                        NewPasswordTextViewError.setText("* Password Required.");
                                        NewPasswordEditText.requestFocus();
                                    }
                                }else{
                                    CurrentPasswordTextViewError.setText("* Invalid Current Password .");
                                    CurrentPasswordEditText.requestFocus();
                                }
                            }else {
                                CurrentPasswordTextViewError.setText("* Password Must have 6 character.");
                                CurrentPasswordEditText.requestFocus();
                            }
                        }else {
                            CurrentPasswordTextViewError.setText("* Password Required.");
                            CurrentPasswordEditText.requestFocus();
                        }
                    }else {
                        EmailTextViewError.setText("* Invalid Email.");
                        EmailEditText.requestFocus();
                    }
                }else {
                    EmailTextViewError.setText("* Email Required.");
                    EmailEditText.requestFocus();
                }
        }else {
            NameTextViewError.setText("* Name Required.");
            NameEditText.requestFocus();
        }
        return false;
    }
}
