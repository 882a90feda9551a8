/*
 * Shows a five-entry help screen inside the dashboard shell. After Dashboard's onCreate builds the
 * drawer, it adds the help layout into coordinatorLayout, looks up each question and answer view,
 * fills the first answer with the stored banner point value and styles the text. Each question
 * uses this activity as its click listener, and onClick maps the tapped question's id to its
 * answer, whose visibility showLayout flips between shown and gone.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

public class Help extends Dashboard implements View.OnClickListener {
	private Toolbar toolbar;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private TextView Firstquestion,Firstanswer,Secondquestion,Secondanswer,Thirdquestion,Thirdanswer,Fourthquestion,Fourthanswer,Fifthquestion,Fifthanswer;
	private String BannerPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which is where coordinatorLayout is found, so that
		// findViewById in init can see the help views.
		getLayoutInflater().inflate(R.layout.activity_help, coordinatorLayout);
		init();
		setonclickListner();
	}
	private void init(){
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Defaults to "0" when nothing is stored.
		BannerPoint=sharedPreferences.getString(DataUtils.BANNER_POINT, "0");
		toolbar = (Toolbar) findViewById(R.id.toolbarhelp);
		Firstquestion=(TextView) findViewById(R.id.firstquestion);
		Firstanswer=(TextView) findViewById(R.id.firstanswer);
		Secondquestion=(TextView)findViewById(R.id.secondquestion);
		Secondanswer=(TextView)findViewById(R.id.secondanswer);
		Thirdquestion=(TextView) findViewById(R.id.thirdquestion);
		Thirdanswer=(TextView)findViewById(R.id.thirdanswer);
		Fourthquestion=(TextView) findViewById(R.id.fourthquestion);
		Fourthanswer=(TextView) findViewById(R.id.fourthanswer);
		Fifthquestion=(TextView) findViewById(R.id.fifthquestion);
		Fifthanswer=(TextView) findViewById(R.id.fifthanswer);
		// Only the first answer is built in code: a stored banner point of "5" gives the ans1
		// text, then " 5 ", then the ans1last text.
		Firstanswer.setText(getString(R.string.ans1)+" "+BannerPoint+" "+getString(R.string.ans1last));
		setfont();
		// Replaces the dashboard toolbar with the help layout's own toolbar.
		setupToolbar(toolbar);
	}
	private void setfont(){
        // Questions get the bold face and answers the light one.
        Constant.setFont(Firstquestion,"Roboto-Bold.ttf");
		Constant.setFont(Secondquestion,"Roboto-Bold.ttf");
		Constant.setFont(Thirdquestion,"Roboto-Bold.ttf");
		Constant.setFont(Fourthquestion,"Roboto-Bold.ttf");
		Constant.setFont(Fifthquestion, "Roboto-Bold.ttf");
		Constant.setFont(Firstanswer,"Roboto-Light.ttf");
		Constant.setFont(Secondanswer,"Roboto-Light.ttf");
		Constant.setFont(Thirdanswer,"Roboto-Light.ttf");
		Constant.setFont(Fourthanswer,"Roboto-Light.ttf");
		Constant.setFont(Fifthanswer,"Roboto-Light.ttf");
	}
	private void setonclickListner(){
		// Only the question views are clickable here; answers receive no listener.
		Firstquestion.setOnClickListener(this);
		Secondquestion.setOnClickListener(this);
		Thirdquestion.setOnClickListener(this);
		Fourthquestion.setOnClickListener(this);
		Fifthquestion.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through and do nothing.
		switch (v.getId()){
			case R.id.firstquestion:
				showLayout(Firstanswer);
				break;
			case R.id.secondquestion:
				showLayout(Secondanswer);
				break;
			case R.id.thirdquestion:
				showLayout(Thirdanswer);
				break;
			case R.id.fourthquestion:
				showLayout(Fourthanswer);
				break;
			case R.id.fifthquestion:
				showLayout(Fifthanswer);
				break;
		}
	}
	private void showLayout(TextView answer){
		// Toggles rather than sets, so a second tap on the same question hides its answer again;
		// any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
		if(answer.getVisibility()==View.VISIBLE)
			answer.setVisibility(View.GONE);
		else
			answer.setVisibility(View.VISIBLE);
	}
}
