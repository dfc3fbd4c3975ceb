package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;

/**
 * 执行取消收藏回调
 * @ClassName: ShareDetailsUncollectCallback.java
 * 
 */
class ShareDetailsUncollectCallback implements ApiCalls.ResponseCallback {
	final ShareDetailsFavoriteTask favoriteTask;

	ShareDetailsUncollectCallback(ShareDetailsFavoriteTask favoriteTask) {
		this.favoriteTask = favoriteTask;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		// Only a 200 answer with status 0, or 3 (already uncollected), is applied.
		if (!ApiCalls.isDone(statusCode, response)) return;
		this.favoriteTask.clickListener.activity.shareData.setCollected("0");

		GenericDao<CollectEntity> dao = new CollectDao(
				this.favoriteTask.clickListener.activity.context);
		
		// The cached favourite rows are stored under sessionKey, whichever screen opened this one.
		if (this.favoriteTask.clickListener.activity.flag == 0) {
			dao.deleteByOwnerAndId(AppConfig.sessionKey, this.favoriteTask.clickListener.activity.shareData.id);
		} else {
			dao.deleteByOwnerAndId(AppConfig.sessionKey, this.favoriteTask.clickListener.activity.shareData.id);
		}
		
		// refreshView redraws the star icon from the updated state.
		this.favoriteTask.clickListener.activity.refreshView();
	}
}
