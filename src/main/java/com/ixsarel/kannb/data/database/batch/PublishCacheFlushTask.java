/*
 * Runs on the handler's thread and saves each entity of one PublishCacheBuffer batch, in list
 * order, through the buffer's DAO; no broadcast follows the saves.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;

import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;

import java.util.List;

class PublishCacheFlushTask implements Runnable {
    private final List<PublishCacheEntity> entities;
    final PublishCacheBuffer buffer;

    PublishCacheFlushTask(PublishCacheBuffer buf, List<PublishCacheEntity> batch) {
        this.buffer = buf;
        this.entities = batch;
    }

    @Override
    public void run() {
        Context c = buffer.context;

        for (int i = 0, size = entities.size(); i < size; i++) {
            PublishCacheEntity e = entities.get(i);
            buffer.dao.saveOrUpdate(e);
        }

    }
}
