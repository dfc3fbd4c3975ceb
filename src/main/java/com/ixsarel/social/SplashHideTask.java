/*
 * Hides the default placeholder view, then asks the activity to set up its view pager.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 隐藏占位图片，启用viewpager
 * 
 * @ClassName: SplashHideTask.java
 */
class SplashHideTask implements Runnable {
	final SplashActivity activity;

	SplashHideTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 隐藏默认占位图片
		activity.findViewById(R.id.default_wrapper).setVisibility(View.GONE);
		// 初始化View
		this.activity.initViewPager();
	}
}
