/*
 * Dialog with no title and a transparent window. Its only content is a white spinning semicircle
 * indicator, 48 dp square. show builds, configures and displays one in a single call.
 */
package com.example.earnapp.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.FenlaTro.indicator.LoadingIndicatorView;
import com.FenlaTro.indicator.SemiCircleSpinIndicator;

/**
 * The loading dialog shown during each server call: a spinning semicircle
 * */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context);
		// Must be requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Converts 48 dp to pixels: density 2.0 gives 96 px square.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		setContentView(new LoadingIndicatorView(context, new SemiCircleSpinIndicator(), Color.WHITE),
				new ViewGroup.LayoutParams(size, size));
	}

	public static ProgressDialog show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
