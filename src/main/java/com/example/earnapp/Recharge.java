/*
 * Recharge screen with three tabs, each a fragment in a pager whose tab strip is linked to that
 * pager; a static helper forwards a points value to Dashboard's setNetPoints.
 */
package com.example.earnapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.selnorex.wallpapers.R;

public class Recharge extends Dashboard {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_recharge, coordinatorLayout);
		setupToolbar((Toolbar) findViewById(R.id.toolbarrecharge));

		// Final so the anonymous adapter can read it; its length sets the tab count, so it must
		// stay in step with the cases in getItem.
		final int[] titles = { R.string.mobile_tab, R.string.bank_tab, R.string.paytm_tab };
		ViewPager viewPager = (ViewPager) findViewById(R.id.rechargePager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new MobileRechargeFragment();
				case 1:
					return new BankRechargeFragment();
				// Covers position 2, the third and last tab.
				default:
					return new PaytmFragment();
				}
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});
		((TabLayout) findViewById(R.id.rechargeTabs)).setupWithViewPager(viewPager);
	}

	/**
	 * Shows the new net points after a recharge
	 * */
	public static void setPointFromfragment(String point) {
		setNetPoints(point);
	}
}
