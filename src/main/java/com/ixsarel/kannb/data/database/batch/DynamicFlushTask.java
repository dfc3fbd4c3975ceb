/*
 * Runs on the handler's thread. It saves each entity of one DynamicBuffer batch in list order
 * through the buffer's DAO, then sends a broadcast with the action below, which happens even for
 * an empty batch posted by a forced flush.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import java.util.List;

class DynamicFlushTask implements Runnable {
    private final List<DynamicEntity> entities;
    final DynamicBuffer buffer;

    DynamicFlushTask(DynamicBuffer buf, List<DynamicEntity> batch) {
        this.buffer = buf;
        this.entities = batch;
    }

    @Override
    public void run() {
        Context c = buffer.context;

        for (int i = 0, size = entities.size(); i < size; i++) {
            DynamicEntity e = entities.get(i);
            buffer.dao.saveOrUpdate(e);
        }

        // 向UI发送消息去绘制
        Intent intent = new Intent("com.ixsarel.kannb.sharegetlist");
        c.sendBroadcast(intent);
    }
}
