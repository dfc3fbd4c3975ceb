package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class CollectBuffer {
    /**
     * When pending reaches this size, add posts it as one batch: the 100th non-null entity
     * triggers a save of all 100.
     */
    private static final int batchSize = 100;

    private ArrayList<CollectEntity> pending = new ArrayList<CollectEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<CollectEntity> dao;

    public CollectBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new CollectDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(CollectEntity e, boolean force) {
        boolean rs = false;
        // A null entity without force is ignored. With force, whatever is pending is posted, even
        // an empty list.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                ArrayList<CollectEntity> oldPending = pending;
                // The task keeps the old list, and later adds go only to this new one.
                pending = new ArrayList<CollectEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<CollectEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new CollectFlushTask(this, batch));
        }
    }
}
