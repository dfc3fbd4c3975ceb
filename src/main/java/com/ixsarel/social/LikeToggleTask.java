/*
 * Sends a like or an unlike for one share, depending on the entity's current liked value. Each
 * request carries the token, the type "SHARE" and the entity id. The callback then writes the new
 * value to the entity and the local store.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.params.LikeLikeParams;

class LikeToggleTask implements Runnable {

	final LikeClickListener listener;
	private final DynamicEntity entity;

	LikeToggleTask(LikeClickListener listener, DynamicEntity entity) {
		this.listener = listener;
		this.entity = entity;
	}

	@Override
	public void run() {
		// Both "1" and "true" count as liked; any other value, such as "0" or "false", sends a
		// like.
		if (entity.getLiked().equals("1") || entity.getLiked().equals("true")) {
			ApiCalls.likeUnlike(
					listener.adapter.activity.context,
					new LikeLikeParams(AppConfig
							.getToken(listener.adapter.activity.context),
							"SHARE", entity.getId()).getParams(),
					new UnlikeCallback(this, entity));

		} else {
			ApiCalls.likeLike(
					listener.adapter.activity.context,
					new LikeLikeParams(AppConfig
							.getToken(listener.adapter.activity.context),
							"SHARE", entity.getId()).getParams(),
					new LikeCallback(this, entity));
		}
	}
}
