/*
 * Routes MainActivity's app-wide broadcasts to its pages. List updates reload page 0
 * (DiscoverView) or page 1 (DynamicTab) from the database, user-info, login and logout events
 * refresh the header avatar, a share event switches to tab 1, and connectivity changes toggle the
 * offline banner. Each branch matches the action string exactly and reaches pages by fixed index,
 * so the pages list must hold the discover view at 0, the dynamic tab at 1 and the self tab at 3.
 * Actions that match no branch are ignored.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.ixsarel.kannb.friends.DiscoverView;
import com.ixsarel.kannb.friends.DynamicTab;
import com.ixsarel.kannb.friends.SelfTabView;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;

class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.ixsarel.kannb.discovergetlist")) {
            ((DiscoverView) activity.pages.get(0)).reloadFromDatabase();
            activity.scheduleDelayedRefresh();
        } else if (action.equals("com.ixsarel.kannb.sharegetlist")) {
            ((DynamicTab) activity.pages.get(1)).reloadFromDatabase();
            activity.scheduleDelayedRefresh();
        } else if (action.equals("com.ixsarel.kannb.userinfo")) {
            ((DynamicTab) activity.pages.get(1)).invalidate();
            // The avatar is loaded only with a nonempty token and a current user whose avatar is
            // non-empty. Otherwise the default head image is set, so the header never keeps an old
            // avatar.
            if (!TextUtils.isEmpty(AppConfig.getToken(activity)) && AppConfig.currentUser != null && AppConfig.currentUser.avatar != null && AppConfig.currentUser.avatar.length() > 0) {
                activity.imageLoader.displayImage(AppConfig.currentUser.avatar, (CircleImageView) activity.findViewById(R.id.img_head), activity.displayOptions, activity.imageListener);
            }else {
                ((CircleImageView)activity.findViewById(R.id.img_head)).setImageResource(R.drawable.user_head);
            }
        } else if (action.equals("com.ixsarel.kannb.usershare")) {
            // Jumps straight to page 1 with no animation, then calls switchTab with the same
            // index.
            activity.viewPager.setCurrentItem(1, false);
            activity.switchTab(1);
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (AppUtils.isNetworkConnected(activity.context)) {
                activity.noNetworkView.setVisibility(View.GONE);
            } else {
                activity.noNetworkView.setVisibility(View.VISIBLE);
            }

            // Both pages' loading flags are reset to false. Any exception, such as a failed cast
            // or a missing page, is swallowed so the refresh and dialog dismissal below still run.
            try {
                ((DiscoverView) activity.pages.get(0)).loading = false;
                ((DynamicTab) activity.pages.get(1)).loading = false;
            } catch (Exception e) {
            }

            activity.scheduleDelayedRefresh();
            DialogHelper.dismiss();
        } else if (action.equals("com.ixsarel.kannb.counterchanged")) {
            activity.refreshMasks();
        } else if (action.equals("com.ixsarel.kannb.userlogin")) {
            // user login
            if (activity.pages != null) {
                ((DiscoverView) activity.pages.get(0)).loadHomeUrl();
            }
            // With no cached user, the self tab at page 3 is asked to reload user info; otherwise
            // the cached avatar is drawn right away.
            if (AppConfig.currentUser == null) {
                ((SelfTabView) activity.pages.get(3)).reloadUserInfo();
            } else {
                activity.imageLoader.displayImage(AppConfig.currentUser.avatar, (CircleImageView) activity.findViewById(R.id.img_head), activity.displayOptions, activity.imageListener);
            }
        } else if (action.equals("com.ixsarel.kannb.userlogout")) {
            // user logout
            activity.currentIndex = 0;
            ((CircleImageView)activity.findViewById(R.id.img_head)).setImageResource(R.drawable.user_head);
            // The home URL reload is skipped when pages is null, but currentIndex and the head
            // image are reset in either case.
            if (activity.pages != null) {
                ((DiscoverView) activity.pages.get(0)).loadHomeUrl();
            }
        }
    }
}
