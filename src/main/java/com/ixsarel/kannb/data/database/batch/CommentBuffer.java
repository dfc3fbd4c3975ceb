package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.CommentDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class CommentBuffer {
    /**
     * When pending reaches this size, add posts it as one batch: the 100th non-null comment
     * triggers a save of all 100.
     */
    private static final int batchSize = 100;

    private ArrayList<CommentEntity> pending = new ArrayList<CommentEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<CommentEntity> dao;

    public CommentBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new CommentDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(CommentEntity e, boolean force) {
        boolean rs = false;
        // Null without force does nothing. With force, the pending list is posted even if it is
        // empty.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                ArrayList<CommentEntity> oldPending = pending;
                // The posted task owns the old list, and later adds never touch it.
                pending = new ArrayList<CommentEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<CommentEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new CommentFlushTask(this, batch));
        }
    }
}
