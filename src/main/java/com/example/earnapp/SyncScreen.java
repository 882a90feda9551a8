/*
 * Runs the sync step of the app: on start it reads the saved login id and password and, if a
 * network is available, posts a signed request to the sync endpoint through the shared Volley
 * queue. A reply with code 100 is parsed by Gson into a SyncModel, and a background task writes
 * its point values, banner and ad ids, version data and update URL through Myapplication's shared
 * editor. After that task the installed version code is compared with the version code read back
 * from preferences. If the app is current, the user moves on to Newoffers; if not, an update
 * dialog opens, and its button launches the store URL. Any failure shows a dialog with either the
 * server's message or a generic string.
 */
package com.example.earnapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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
import com.example.earnapp.model.SyncModel;
import com.example.earnapp.utility.DataUtils;
import com.example.earnapp.utility.Myapplication;
import com.google.gson.Gson;
import com.selnorex.wallpapers.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the update dialog's button; the activity's own layout has no
 * handled views.
 */
public class SyncScreen extends ActionBarActivity implements View.OnClickListener
{
   private SharedPreferences sharedPreferences;
   private SharedPreferences.Editor editor;
   private String Password;
   private String UserId;
   /**
    * Update dialog that is built once in onCreate and shown only when the installed version is
    * older than the server's.
    */
   private Dialog dialog;
   private TextView AppMessage,AppTitle;
   private Button UpdateButton;
   private String VersionName;
   /**
    * Installed version code, compared in CheckUpdate; it stays 0 if the package lookup fails.
    */
   private int VersionCode;
   /**
    * Filled during syncData from the server's update URL and opened by UpdateApplicationVersion.
    */
   private String NewAppUrl;	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_screen);
		
		// Login values default to an empty string, so a user who never logged in still sends a
		// request, with empty id and pass.
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
		editor = sharedPreferences.edit();
		Password=sharedPreferences.getString(DataUtils.LOGIN_PASSWORD, "");
		UserId=sharedPreferences.getString(DataUtils.LOGIN_USERID, "");
		
		// The dialog and the version info must be ready before Fetchdata, because its async
		// callbacks may later show the dialog and call CheckUpdate.
		initdialog();
		getversionInfo();
		if (Myapplication.isNetworkAvailable(SyncScreen.this)) 
		{
			Fetchdata();
		}
		else
		{
			Myapplication.showDialog(SyncScreen.this, getString(R.string.nointernet));
		}
	}
	private void getversionInfo() {
		try {
			// Looks up this app's own package; flag 0 asks for no extra data, only the basic
			// version fields.
			PackageInfo pInfo  = getPackageManager().getPackageInfo(getPackageName(), 0);
			VersionName = pInfo.versionName;
			VersionCode = pInfo.versionCode;
			System.out.println("Version Code ::"+VersionCode);
			System.out.println("Version Name ::"+VersionName);
			
		} catch (PackageManager.NameNotFoundException e) {
			// On failure VersionName stays null and VersionCode stays 0, so CheckUpdate passes
			// only when the stored server code is 0 or less.
			e.printStackTrace();
		}
		
	}
	private void initdialog() 
	{
		// Views are found in the dialog's own layout, not the activity's, so they stay usable
		// while the dialog is hidden.
		dialog=new Dialog(this,R.style.AppDialog);
		dialog.setContentView(R.layout.appupdate_dialog);
		AppMessage=(TextView) dialog.findViewById(R.id.appUpdatemsg);
		AppTitle=(TextView) dialog.findViewById(R.id.apptitleupdate);
		UpdateButton=(Button) dialog.findViewById(R.id.UpdateButton);
		
		Constant.setFont(AppMessage,"Roboto-Regular.ttf");
		Constant.setFont(AppTitle,"Roboto-Bold.ttf");
		Constant.setFont(UpdateButton,"Roboto-Bold.ttf");
		UpdateButton.setOnClickListener(this);
	}
	private void Fetchdata() 
	{
		 // The timestamp and signature are computed once and captured as finals, so getParams
		 // sends the same values that were hashed.
		 final String timestamp = Myapplication.getTime();
		 Log.e("Earn App", "ts--"+timestamp);
  	     final String key ="YOUR_API_KEY";
  	     // Request signature: md5 of password, timestamp and key
  	     final String temp=Password+timestamp+key;
  	     // The signature is the MD5 of password + timestamp + key joined in that order; the server
  	     // can only match it if it joins them in the same order.
  	     final String md5String = Myapplication.getMd5For(temp);
  	     Log.e("Earn App", "md5String--"+md5String);		  
      	
		 StringRequest getDataRequest = new StringRequest(Request.Method.POST,Config.BASE_SYNC,
					new Response.Listener<String>() {
	       		    @Override
	       		    public void onResponse(String response) 
	       		    {
	                  // Clears the whole request-queue cache on both success and error, so a later
	                  // sync cannot be answered from a cached reply.
	                  Myapplication.getInstance().getRequestQueue().getCache().clear();
	                  System.out.println("Response From Sync :"+response);
	                 	try
					   {		
		                	JSONObject jsonObject=new JSONObject(response);
		                	
		            	   // The value is discarded, but the call still throws JSONException if
		            	   // "status" is missing, which sends control to the generic error dialog.
		            	   jsonObject.getString("status");
		            	   String message=jsonObject.getString("message");   	                   	  		                	   
		                   
		            	   // Only code "100" (case-insensitive) counts as success; any other code
		            	   // shows the server's message instead.
		            	   if(jsonObject.getString("code").equalsIgnoreCase("100"))
	              		   {
		                  		Gson gson = new Gson();
		                  	    // Parses the whole raw response again into SyncModel, so the field
		                  	    // names in the JSON must match the model's.
		                  	    SyncModel getdata = gson.fromJson(response, SyncModel.class);    
		                  		syncData(getdata);
	              		   }
		                   else
	              		   {
		                	   Myapplication.showDialog(SyncScreen.this,message);
	              		   }
					   } 
        		     catch (JSONException e) 
	              	 {
	             		e.printStackTrace();
	             		// Shown for malformed JSON or for a missing status, message or code field.
	             		Myapplication.showDialog(SyncScreen.this,getString(R.string.serverresponding));
	              	}    
            	    }
                  },
					 new Response.ErrorListener() 
              		 {
						   @Override
						   public void onErrorResponse(VolleyError error)
		                   {
								Log.e("Earn App", "Error" + error);
								Myapplication.getInstance().getRequestQueue().getCache().clear();
								// With no HTTP response, for example a timeout or no connection,
								// the status is 0 and the body is empty, so the generic message is
								// shown.
								int statusCode = (error == null || error.networkResponse == null) ? 0 : error.networkResponse.statusCode;
								// Decodes the error body with the platform default charset; a body
								// like {"message":"Invalid user"} makes the dialog show "Invalid
								// user".
								String errorMessage =(error == null || error.networkResponse == null) ? "" : new String(error.networkResponse.data) ;
								Log.d("Earn App", "statusCode: " + statusCode);
								Log.d("Earn App", "errorMessage: " + errorMessage);
									
								if (!TextUtils.isEmpty(errorMessage)) 
								{
									String Message = "";
									try 
									{
				                      JSONObject jb = new JSONObject(errorMessage);
				                      Message = jb.getString("message");
									} 
									catch (JSONException e) 
				                    {
										e.printStackTrace();
									}
								// An unparsable body or one with no message leaves Message empty,
								// so control falls through to the generic dialog below.
								if (!TextUtils.isEmpty(Message)) {
									Myapplication.showDialog(SyncScreen.this,Message); 
					    		  return;
								}
							}
							Myapplication.showDialog(SyncScreen.this,getString(R.string.serverresponding)); 
							}
						})
		  	{
	          @Override
	          protected Map<String, String> getParams() 
	          {
	          	 Map<String, String> params = new HashMap<String, String>();
	              params.put("tag", "getsync");
	              params.put("key", "YOUR_API_KEY");
				  params.put("timestamp",timestamp );
				  params.put("md5", md5String);
				  params.put("pass", Password);
				  params.put("id", UserId);
			      return params;
	          }
	          @Override
	          public Map<String, String> getHeaders() throws AuthFailureError 
	          {
	              // Declares the form-encoded body type to match the map that getParams returns.
	              HashMap<String, String> headers = new HashMap<String, String>();
	              headers.put("Content-Type",
                          "application/x-www-form-urlencoded;charset=utf-8");
	             return headers;
	            }
	         };
	   	       // Tags the request "getsync" in the shared queue.
	   	       Myapplication.getInstance().addToRequestQueue(getDataRequest,
	   		   "getsync");
	
		
	}
	/**
	 * Writes the synced values off the main thread, then decides on the main thread whether to
	 * continue or demand an update.
	 */
	protected void syncData(final SyncModel getdata) 
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute() 
			{
			}

			@Override
			protected Void doInBackground(Void... params) 
			{
				// With a null model nothing is stored, but onPostExecute still runs CheckUpdate
				// against whatever version code is already stored.
				if(getdata!=null)
				{
					try 
					   {
						Myapplication.editor.putString(DataUtils.BANNER_POINT, getdata.getBannerpoint());
	                    Myapplication.editor.putString(DataUtils.VIEW_POINT, getdata.getViewpoint());
	                    Myapplication.editor.putString(DataUtils.SHARE_POINT, getdata.getSharepoint());
	                    Myapplication.editor.putString(DataUtils.RATING_POINT, getdata.getRatingpoint());
	                    
	                    Myapplication.editor.putString(DataUtils.APP_VERSION, getdata.getAppversion());
	                    Myapplication.editor.putString(DataUtils.APP_VERSIONCODE, getdata.getAppversionCode());
						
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
	                    
	                    Myapplication.editor.putString(DataUtils.APP_URL, getdata.getUpdatedUrl());
	                   
	                    Myapplication.editor.putString(DataUtils.BANNER_1_ID, getdata.getBanner1ID());
	                    Myapplication.editor.putString(DataUtils.BANNER_2_ID, getdata.getBanner2ID());
	                    Myapplication.editor.putString(DataUtils.BANNER_3_ID, getdata.getBanner3ID());
	                    Myapplication.editor.putString(DataUtils.BANNER_4_ID, getdata.getBanner4ID());
	                    Myapplication.editor.putString(DataUtils.BANNER_5_ID, getdata.getBanner5ID());
	                    Myapplication.editor.putString(DataUtils.ADD_1_ID, getdata.getAdd1ID());
	                    Myapplication.editor.putString(DataUtils.ADD_2_ID, getdata.getAdd2ID());
	                    Myapplication.editor.putString(DataUtils.ADD_3_ID, getdata.getAdd3ID());
	                    Myapplication.editor.putString(DataUtils.ADD_4_ID, getdata.getAdd4ID());
	                    Myapplication.editor.putString(DataUtils.ADD_5_ID, getdata.getAdd5ID());
	                    Myapplication.editor.putString(DataUtils.NETPOINT, getdata.getNetbalance());   
		 				Myapplication.editor.putString(DataUtils.NOTEMESSAGE, getdata.getNotemessage());		 					 				
	                    Myapplication.editor.putString(DataUtils.VIEWADD_1_ID, getdata.getAdview1());
		                Myapplication.editor.putString(DataUtils.VIEWADD_2_ID, getdata.getAdview2());
		                Myapplication.editor.putString(DataUtils.VIEWADD_3_ID, getdata.getAdview3());
		                Myapplication.editor.putString(DataUtils.VIEWADD_4_ID, getdata.getAdview4());
		                Myapplication.editor.putString(DataUtils.VIEWADD_5_ID, getdata.getAdview5());
		                Myapplication.editor.putInt(DataUtils.SHOWNOTE, getdata.getNote());
		                NewAppUrl = getdata.getUpdatedUrl(); 
		                // commit writes synchronously, which is fine here because it runs on the
		                // background thread and finishes before CheckUpdate reads the value.
		                Myapplication.editor.commit();
					}
					catch(Exception e)
					{
					  e.printStackTrace();	
					}
				}

	    			return null;
			}
			@Override
			protected void onPostExecute(Void result) 
			{
				super.onPostExecute(result);
				 // Runs on the UI thread after doInBackground returns, so starting activities and
				 // showing the dialog here is allowed.
				 boolean updated = CheckUpdate();
				 if(updated)
				 {
		         	Intent intent=new Intent(SyncScreen.this,Newoffers.class);
		         	startActivity(intent);
		         	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		         	// Finishes this screen so Back from Newoffers does not return to the sync
		         	// step.
		         	finish();
				 }
				 else
				 {
					 AppMessage.setText("New Version Of this Application found.You Must have To Update application from store.");
					 // The dialog is left open with no other exit path in this screen; only its
					 // button is handled.
					 dialog.show(); 
				 }
				
			}
		}.execute();
		
	}
	protected boolean CheckUpdate() 
	{
		// If the stored code is "12" and the installed VersionCode is 11, the check returns false
		// and the update dialog is shown; if nothing is stored, "0" parses to 0 and any installed
		// code passes. A non-numeric value throws NumberFormatException.
		int versioncode=Integer.parseInt(sharedPreferences.getString(DataUtils.APP_VERSIONCODE, "0"));
		if(VersionCode >= versioncode)
		{
		  return true;
		}
		else
		{
		  return false;
		}
	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sync_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View V) 
	{
		// Only the update button is handled; other ids fall through with no action.
		switch (V.getId()) 
		{
		case R.id.UpdateButton:
			
			UpdateApplicationVersion();
			
        break;

		}
	}
	private void UpdateApplicationVersion() 
	{
		dialog.dismiss();
		// Opens NewAppUrl with ACTION_VIEW, so whichever app handles that URL, such as a browser
		// or the store, shows the new version.
		Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(NewAppUrl));
		startActivity(intent);
	}

}
