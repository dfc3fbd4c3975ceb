/*
 * Holds PublishCacheEntity objects in a single list and posts it to the handler as a
 * PublishCacheFlushTask once it reaches batchSize or a caller forces it. That task only saves the
 * entities and, unlike the other flush tasks, sends no broadcast afterward.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PublishCacheDao;
import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class PublishCacheBuffer {
    /**
     * With 100, the 100th non-null add posts the list of 100 and returns true; a forced add with 3
     * pending posts those 3 at once.
     */
    private static final int batchSize = 100;

    private ArrayList<PublishCacheEntity> pending = new ArrayList<PublishCacheEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<PublishCacheEntity> dao;

    public PublishCacheBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new PublishCacheDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(PublishCacheEntity e, boolean force) {
        boolean rs = false;
        // A null entity without force is ignored. With force, whatever is pending is posted, even
        // an empty list.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                // The old list is handed to the task and replaced by a new one before posting, so
                // entities added after this point go into the next batch, not into the one being
                // saved.
                ArrayList<PublishCacheEntity> oldPending = pending;
                pending = new ArrayList<PublishCacheEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<PublishCacheEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new PublishCacheFlushTask(this, batch));
        }
    }
}
