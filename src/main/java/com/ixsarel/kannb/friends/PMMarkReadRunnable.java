/*
 * Marks one private-message row as read by setting its unread count to 0 on the in-memory entity
 * and writing it back through PMListDao. The list view's handler runs it when a row is tapped.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PMListDao;
import com.ixsarel.kannb.data.database.entity.PMListEntity;

class PMMarkReadRunnable implements Runnable {
	final PMItemClickListener listener;
	private final PMListEntity entity;

	PMMarkReadRunnable(final PMItemClickListener listener, final PMListEntity entity) {
		this.listener = listener;
		this.entity = entity;
	}

	@Override
	public void run() {
		GenericDao<PMListEntity> dao = new PMListDao(
				listener.adapter.owner.context);
		entity.setUnread(0);
		dao.update(entity);
	}
}
