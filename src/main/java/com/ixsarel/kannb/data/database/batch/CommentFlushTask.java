/*
 * Runs on the handler's thread. It saves each entity of one CommentBuffer batch in list order
 * through the buffer's DAO, then sends a broadcast with the action below, which happens even for
 * an empty batch posted by a forced flush.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.data.database.entity.CommentEntity;

import java.util.List;

class CommentFlushTask implements Runnable {
    private final List<CommentEntity> entities;
    final CommentBuffer buffer;

    CommentFlushTask(CommentBuffer buf, List<CommentEntity> batch) {
        this.buffer = buf;
        this.entities = batch;
    }

    @Override
    public void run() {
        Context c = buffer.context;

        for (int i = 0, size = entities.size(); i < size; i++) {
            CommentEntity e = entities.get(i);
            buffer.dao.saveOrUpdate(e);
        }

        // 向UI发送消息去绘制
        Intent intent = new Intent("com.ixsarel.kannb.commentgetlist");
        c.sendBroadcast(intent);
    }
}
