/*
 * Provides the shared shell for the app's screens. It sets the dashboard layout, shows the stored
 * point total, styles the header text and installs a toolbar. It also wires a start-edge
 * navigation drawer whose items each start another activity with a slide animation. Subclasses
 * call this onCreate first and then inflate their own layout into coordinatorLayout, which is only
 * assigned during that call. They can also swap in their own toolbar by calling setupToolbar
 * again. The toolbar's home button opens the drawer, and Back closes an open drawer before leaving
 * the screen.
 */
package com.example.earnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.utility.DataUtils;
import com.selnorex.wallpapers.MyFriends;
import com.selnorex.wallpapers.R;

public class Dashboard extends ActionBarActivity {
	/**
	 * Container that subclasses inflate their own content into; it stays null until
	 * initNavigationDrawer runs inside onCreate.
	 */
	protected CoordinatorLayout coordinatorLayout;
	protected DrawerLayout mDrawerLayout;
	protected NavigationView mNavigationView;
	protected ActionBarDrawerToggle mDrawerToggle;
	protected static int position;
	/**
	 * Being static, one reference is shared by every Dashboard and subclass instance, and each
	 * onCreate overwrites it with the newest screen's view, which is the one setNetPoints writes
	 * to.
	 */
	private static TextView TotalpointText;
	private String Netpoint;
	private SharedPreferences sharedPreferences;
	private TextView TotalpointLabel;
	private SharedPreferences.Editor editor;
	private boolean isLaunch = true;
	private TextView Email,AppTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		
		sharedPreferences = getSharedPreferences(DataUtils.PREFERENCE_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TotalpointLabel = (TextView) findViewById(R.id.totalLabelTextview);
		TotalpointText = (TextView) findViewById(R.id.totalTextview);
		Email = (TextView) findViewById(R.id.txtViewEmail);
		AppTitle=(TextView) findViewById(R.id.txtViewName);
		// Falls back to "0" when no total is stored, so a first launch shows "0 Points".
		Netpoint = sharedPreferences.getString(DataUtils.NETPOINT, "0");
		// Has to follow the lookup of TotalpointText above, since setNetPoints writes through that
		// static field and would hit null on the very first screen.
		setNetPoints(Netpoint);

		Constant.setFont(TotalpointLabel, "Roboto-Regular.ttf");
		Constant.setFont(TotalpointText, "Roboto-Regular.ttf");
		Constant.setFont(Email, "Roboto-Regular.ttf");
		Constant.setFont(AppTitle, "Roboto-Regular.ttf");
		// Makes the home button show the menu icon; pressing it reaches onOptionsItemSelected as
		// android.R.id.home, which opens the drawer.
		setupToolbar(toolbar);
		initNavigationDrawer();
	}

	private void initNavigationDrawer() {

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
		// The toggle is created only after mDrawerLayout is found, because it registers itself as
		// that layout's listener.
		setupActionBarDrawerToggle();

		// If the layout has no navigation view, the item listener is simply not attached.
		if (mNavigationView != null) {
			setupDrawerContent(mNavigationView);
		}

	}

	/**
	 * Static so other code can refresh the total without an Activity reference; it appends "
	 * Points", so "120" shows as "120 Points".
	 */
	public static void setNetPoints(String point) {
		TotalpointText.setText(point + " Points");

	}

	public void setupToolbar(Toolbar toolbar) {
		// Subclasses call this again with their own toolbar, which then replaces the dashboard's
		// toolbar as the action bar.
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
	}

	private void setupActionBarDrawerToggle() {

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {

				// Rebuilds the options menu whenever the drawer finishes opening or closing, so
				// the current screen's onCreateOptionsMenu runs again.
				invalidateOptionsMenu();

			}

			@Override
			public void onDrawerOpened(View drawerView) {

				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}
	private void setupDrawerContent(NavigationView navigationView)
	{
		// Each item starts a new activity on top of this one without finishing it, using the same
		// slide-in-right, slide-out-left transition.
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				menuItem.setChecked(true);

				switch (menuItem.getItemId()) {

					// As mapped here, the home item opens ClickOffer and the click-offer item
					// opens Newoffers.
					case R.id.nav_home :
						Intent homeintent=new Intent(Dashboard.this,ClickOffer.class);
						startActivity(homeintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;
					case R.id.nav_clickoffer:
						Intent clickintent=new Intent(Dashboard.this,Newoffers.class);
						startActivity(clickintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;

					case R.id.nav_viewoffer:
						Intent viewintent=new Intent(Dashboard.this,ViewOffer.class);
						startActivity(viewintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;
					case  R.id.nav_wallet:
						Intent walletintent=new Intent(Dashboard.this,Mywallet.class);
						startActivity(walletintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;
					case R.id.nav_recharge:
						Intent rechargeintent=new Intent(Dashboard.this,Recharge.class);
						startActivity(rechargeintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;
					case R.id.nav_profile:
						Intent profileintent=new Intent(Dashboard.this,Profile.class);
						startActivity(profileintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;
					case R.id.nav_friends:
						Intent friendsintent=new Intent(Dashboard.this,MyFriends.class);
						startActivity(friendsintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						break;
					case R.id.nav_invite:
						Intent inviteintent=new Intent(Dashboard.this,Invite.class);
						startActivity(inviteintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						break;
					case R.id.nav_history:
						Intent historyintent=new Intent(Dashboard.this,History.class);
						startActivity(historyintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						break;

					case R.id.nav_help:
						Intent helpintent=new Intent(Dashboard.this,Help.class);
						startActivity(helpintent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						break;


				}



				// Runs for every id, including ones not matched above, so the drawer always
				// closes, and returning true keeps the tapped item shown as selected.
				mDrawerLayout.closeDrawers();
				return true;
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and only leaves the activity once the drawer is already
		// closed.
		if (isNavDrawerOpen()) {
			closeNavDrawer();
		} else {
			super.onBackPressed();
		}

	}

	protected boolean isNavDrawerOpen() {
		// The null check covers calls made before initNavigationDrawer has looked up the layout.
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(GravityCompat.START);
	}

	protected void closeNavDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:

				// The home button, shown as the menu icon, opens the drawer from the start edge.
				mDrawerLayout.openDrawer(GravityCompat.START);


				break;


			default:

				// Any other item becomes checked and sets a white activity title, then closes the
				// drawer and defers to the base class; only the home case returns true directly.
				item.setChecked(true);
				setTitle(item.getTitle());
				setTitleColor(getResources().getColor(R.color.white));
				mDrawerLayout.closeDrawers();
				return super.onOptionsItemSelected(item);
		}

		return true;

	}
}
