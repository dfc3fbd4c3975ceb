package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.DiscoverDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class DiscoverBuffer {
    /**
     * When pending reaches this size, add posts it as one batch: the 100th non-null entity
     * triggers a save of all 100 items.
     */
    private static final int batchSize = 100;

    private ArrayList<DiscoverEntity> pending = new ArrayList<DiscoverEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<DiscoverEntity> dao;

    public DiscoverBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new DiscoverDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(DiscoverEntity e, boolean force) {
        boolean rs = false;
        // A null entity without force is ignored. With force, whatever is pending is posted, even
        // an empty list.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                ArrayList<DiscoverEntity> oldPending = pending;
                // Swapping lists first gives the task sole use of the old one, so later adds
                // cannot change it.
                pending = new ArrayList<DiscoverEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<DiscoverEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new DiscoverFlushTask(this, batch));
        }
    }
}
