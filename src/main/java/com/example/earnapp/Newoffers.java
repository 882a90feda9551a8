/*
 * Offers screen built on Dashboard: it adds its layout into the inherited coordinator layout, sets
 * its toolbar, and shows a stored note only when the preferences flag it.
 */
package com.example.earnapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.R;

public class Newoffers extends Dashboard {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_newoffers, coordinatorLayout);
		setupToolbar((Toolbar) findViewById(R.id.toolbarnewoffers));

		SharedPreferences sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, MODE_PRIVATE);
		// A missing flag reads as 0, so the note stays hidden unless the flag is exactly 1; a
		// missing message shows as empty text.
		if (sharedPreferences.getInt(DataUtils.SHOWNOTE, 0) == 1) {
			TextView noteTextView = (TextView) findViewById(R.id.noteTextView);
			noteTextView.setText(sharedPreferences.getString(DataUtils.NOTEMESSAGE, ""));
			noteTextView.setVisibility(View.VISIBLE);
			Constant.setFont(noteTextView, "Roboto-Regular.ttf");
		}
	}
}
