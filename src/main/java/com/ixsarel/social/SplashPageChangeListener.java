/*
 * Keeps the three page-indicator dots of the splash pager in step with the selected page. The
 * current dot shows tab_point_p and the other two show tab_point_n.
 */
package com.ixsarel.social;

import android.support.v4.view.ViewPager;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

	final SplashActivity activity;

	SplashPageChangeListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 to 2 are handled, and a higher position leaves all dots unchanged, so
		// adding a page needs a new dot and a new case.
		switch (position) {
		case 0:
			activity.tabPoint1.setImageResource(R.drawable.tab_point_p);
			activity.tabPoint2.setImageResource(R.drawable.tab_point_n);
			activity.tabPoint3.setImageResource(R.drawable.tab_point_n);
			break;

		case 1:
			activity.tabPoint1.setImageResource(R.drawable.tab_point_n);
			activity.tabPoint2.setImageResource(R.drawable.tab_point_p);
			activity.tabPoint3.setImageResource(R.drawable.tab_point_n);
			break;

		case 2:
			activity.tabPoint1.setImageResource(R.drawable.tab_point_n);
			activity.tabPoint2.setImageResource(R.drawable.tab_point_n);
			activity.tabPoint3.setImageResource(R.drawable.tab_point_p);
			break;
		}
	}
}
