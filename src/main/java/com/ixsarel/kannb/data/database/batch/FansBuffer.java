/*
 * Gathers FansEntity objects in one list and hands them off in batches to a FansFlushTask posted
 * on the given handler, which saves them and broadcasts. A batch goes out when the list reaches
 * batchSize or when a caller forces it.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.FansDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.FansEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class FansBuffer {
    /**
     * With 100, the 100th non-null add posts all 100 entities and returns true, and the 101st
     * starts a new list.
     */
    private static final int batchSize = 100;

    private ArrayList<FansEntity> pending = new ArrayList<FansEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<FansEntity> dao;

    public FansBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new FansDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(FansEntity e, boolean force) {
        boolean rs = false;
        // Null without force is ignored. With force, whatever is pending is posted, even an empty
        // list.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                // The full list is swapped for a new one before posting, so the posted task has
                // the old list to itself and later adds cannot change the batch it is saving.
                ArrayList<FansEntity> oldPending = pending;
                pending = new ArrayList<FansEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<FansEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new FansFlushTask(this, batch));
        }
    }
}
