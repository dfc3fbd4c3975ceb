/*
 * After showing a loading dialog, sends either an unfollow or a follow request for the viewed
 * user, chosen by the activity's followed flag. The matching callback then sets the flag, so the
 * next click goes the other way.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

class FollowToggleTask implements Runnable {

	final FollowToggleClickListener parent;

	FollowToggleTask(FollowToggleClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Only the value 1 means followed; any other value, such as 0, sends a follow.
		if (parent.activity.followed == 1) {
			DialogHelper.showLoadingRes(parent.activity.context,
					R.string.load_ing);
			ApiCalls.friendUnfollow(parent.activity.context,
					new FirendFollowParams(AppConfig
							.getToken(parent.activity.context),
							parent.activity.userId).getParams(),
					new UnfollowCallback(this));
		} else {
			DialogHelper.showLoadingRes(parent.activity.context,
					R.string.load_ing);
			ApiCalls.friendFollow(parent.activity.context,
					new FirendFollowParams(AppConfig
							.getToken(parent.activity.context),
							parent.activity.userId).getParams(),
					new FollowCallback(this));
		}
	}
}
