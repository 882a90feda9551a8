/*
 * Shows the referral screen inside the dashboard shell. After Dashboard's onCreate, it adds the
 * invite layout and reads the stored first name, referral code, app link and share points. It then
 * renders an HTML greeting with the referral code followed by the refer string resource. Tapping
 * the share button builds a plain-text message from the same stored values and opens the system
 * chooser for apps that accept ACTION_SEND.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

public class Invite extends Dashboard implements View.OnClickListener {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String  Username,Refcode,AppUrl,RefMessage,SharePoints;
    private Toolbar toolbar;
    private ImageButton ShareButton;
    private TextView inviteFriends,referTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow the super call, which is where coordinatorLayout is set.
		getLayoutInflater().inflate(R.layout.activity_invite, coordinatorLayout);
        init();
		setonclickListner();
	}
	private void init() {
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Each value defaults to empty when not stored, and the empty text then appears as-is in
		// both messages.
		Username=sharedPreferences.getString(DataUtils.LOGIN_FIRSTNAME,"");
		Refcode=sharedPreferences.getString(DataUtils.LOGIN_REFCODE,"");
		AppUrl=sharedPreferences.getString(DataUtils.APP_URL,"");
		SharePoints=sharedPreferences.getString(DataUtils.SHARE_POINT,"");
		RefMessage=getResources().getString(R.string.refer);
		toolbar=(Toolbar)findViewById(R.id.toolbarinvite);
		ShareButton=(ImageButton) findViewById(R.id.sharebutton);
        inviteFriends=(TextView) findViewById(R.id.inviteTextView);
		referTextView = (TextView)findViewById(R.id.referTextView);
		// The &#160; entities are non-breaking spaces, which Html.fromHtml keeps as a visible
		// indent where repeated plain spaces would collapse into one.
		String finalmsg = " <strong>Hi  &#160;" + Username + "</strong>,<br/><br/> &#160; &#160; &#160; &#160; &#160; &#160; Your Referalcode is "+Refcode+" ."+ RefMessage;
		referTextView.setText(Html.fromHtml(finalmsg));
		setupToolbar(toolbar);
        setFont();



	}
    private void setFont(){
		Constant.setFont(inviteFriends, "Roboto-Regular.ttf");
		Constant.setFont(referTextView,  "Roboto-Regular.ttf");
	}
	private void setonclickListner(){
		ShareButton.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.invite, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Only the share button is registered with this listener.
		switch (v.getId()){
			case R.id.sharebutton:
				shareContent();
				break;
		}

	}
	private void shareContent(){
		// For example, code AB12 and share points 50 give "Sign up using my referal code AB12 and
		// get 50 points in your wallet", followed by the stored link.
		String shareBody = "Hello friends !! there I am using Earnapp android application.Sign up using my referal code "+Refcode+
                " and get "+SharePoints+" points in your wallet.You can download it from "+AppUrl;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
		// Wrapping the intent in a chooser shows the app picker with this title each time, instead
		// of going straight to a default app.
		startActivity(Intent.createChooser(sharingIntent, "Share link using"));
	}
}
