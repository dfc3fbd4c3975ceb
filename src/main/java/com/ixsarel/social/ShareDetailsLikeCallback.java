/*
 * Applies a successful like. It marks shareData as liked and raises its count, writes both values
 * into the cached DynamicEntity row, and, when the screen was opened with flag 1, also updates the
 * liked flag stored under the session key. Finally it refreshes the view.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

/**
 * 执行喜欢回调
 * @ClassName: ShareDetailsLikeCallback.java
 * 
 */
class ShareDetailsLikeCallback implements ApiCalls.ResponseCallback {
	final ShareDetailsLikeTask likeTask;

	ShareDetailsLikeCallback(ShareDetailsLikeTask likeTask) {
		this.likeTask = likeTask;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		// Only a 200 answer with status 0, or 3 (already liked), is applied. The count then rises
		// by one.
		if (!ApiCalls.isDone(statusCode, response)) return;
		this.likeTask.clickListener.activity.shareData.setLiked("1");
		this.likeTask.clickListener.activity.shareData
				.setLike(this.likeTask.clickListener.activity.shareData
						.getLike() + 1);

		GenericDao<DynamicEntity> dao = new DynamicDao(
				this.likeTask.clickListener.activity.context);
		
		// The row is looked up by the activity's dbId. If no row is found, the local cache is
		// skipped and only the in-memory data changes.
		DynamicEntity entity = dao.findByDbid(this.likeTask.clickListener.activity.dbId);
		if (entity != null) {
			entity.setLiked(this.likeTask.clickListener.activity.shareData.getLiked());
			entity.setLike(this.likeTask.clickListener.activity.shareData.getLike());
			dao.update(entity);
		}
		
		// For flag 1 the like is also recorded against shareId under sessionKey, with 1 meaning
		// liked.
		if (this.likeTask.clickListener.activity.flag == 1) {
			dao.updateLiked(AppConfig.sessionKey, this.likeTask.clickListener.activity.shareId, 1);
		}
		this.likeTask.clickListener.activity.refreshView();
	}
}
