package com.example.earnapp.Constant;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class Constant {

	public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * Sets the font of that name from the assets
	 * */
	public static void setFont(TextView textView, String font) {
		textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), font));
	}

	/**
	 * Clears the error text under a field as the user types
	 * */
	public static void EditextListner(EditText editText, final TextView errorTextView) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				errorTextView.setText("");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
