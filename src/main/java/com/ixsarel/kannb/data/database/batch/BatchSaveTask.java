/*
 * Runs on the thread of the handler that SystemBatchWriter posts it to, saving a batch that the
 * writer handed off one entity at a time through the writer's DAO. It then sends a single
 * notification broadcast.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.data.database.entity.SystemEntity;

import java.util.List;

class BatchSaveTask implements Runnable {

    final SystemBatchWriter owner;
	private final List entities;

    BatchSaveTask(SystemBatchWriter owner, List entities) {
        this.owner = owner;
        this.entities = entities;
    }

    @Override
	public void run() {
		final Context context = owner.context;

		int len = entities.size();
		for (int i = 0; i < len; i++) {
			SystemEntity entity = (SystemEntity) entities.get(i);
			owner.dao.saveOrUpdate(entity);
		}
        // Sent once per batch, only after the loop has passed every entity to saveOrUpdate.
        context.sendBroadcast(new Intent("com.ixsarel.kannb.notifysystem"));
	}
}
