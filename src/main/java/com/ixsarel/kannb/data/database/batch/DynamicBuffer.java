package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class DynamicBuffer {
    /**
     * When pending reaches this size, add posts it as one batch: the 100th non-null entity
     * triggers a save of all 100.
     */
    private static final int batchSize = 100;

    private ArrayList<DynamicEntity> pending = new ArrayList<DynamicEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<DynamicEntity> dao;

    public DynamicBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new DynamicDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(DynamicEntity e, boolean force) {
        boolean rs = false;
        // A null entity without force does nothing. With force, pending is posted even when it is
        // empty.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                ArrayList<DynamicEntity> oldPending = pending;
                // The task keeps the old list, and later adds go only to this new one.
                pending = new ArrayList<DynamicEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<DynamicEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new DynamicFlushTask(this, batch));
        }
    }
}
