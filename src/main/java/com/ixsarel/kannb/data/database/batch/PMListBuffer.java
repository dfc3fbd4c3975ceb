/*
 * Holds PMListEntity objects in a single list and, once it is full or a caller forces it, posts
 * the list to the handler as a PMListFlushTask, which saves the entities and broadcasts.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PMListDao;
import com.ixsarel.kannb.data.database.entity.PMListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class PMListBuffer {
    /**
     * With 100, adds 1 to 99 only append and return false, and the 100th posts the whole list and
     * returns true.
     */
    private static final int batchSize = 100;

    private ArrayList<PMListEntity> pending = new ArrayList<PMListEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<PMListEntity> dao;

    public PMListBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new PMListDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(PMListEntity e, boolean force) {
        boolean rs = false;
        // Null without force is ignored. With force, whatever is pending is posted, even an empty
        // list.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                // The old list goes to the task and a new one replaces it before posting, so the
                // task and later add calls never share a list.
                ArrayList<PMListEntity> oldPending = pending;
                pending = new ArrayList<PMListEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<PMListEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new PMListFlushTask(this, batch));
        }
    }
}
