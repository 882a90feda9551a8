package com.example.earnapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app (README): the backend stand-in, then the activity that the manifest's launcher intent
 * resolves to, in Robolectric, and prints what its screen shows. Not part of the test run.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        Activity screen = openLauncher();
        System.out.println("Backend stand-in on 127.0.0.1:" + backend.port() + "; screen " + screen.getClass().getName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
