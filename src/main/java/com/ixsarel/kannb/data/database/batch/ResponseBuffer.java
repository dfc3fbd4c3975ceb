/*
 * Holds ResponseEntity objects in a single list and posts them to the handler as a
 * ResponseFlushTask, which saves them and broadcasts. A post happens when the list reaches
 * batchSize or when add is called with force set.
 */
package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.ResponseDao;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存缓存，异步操作
 */
public class ResponseBuffer {
    /**
     * With 100, adds 1 to 99 only append and return false, the 100th posts all 100 and returns
     * true, and a forced add posts whatever is pending at once.
     */
    private static final int batchSize = 100;

    private ArrayList<ResponseEntity> pending = new ArrayList<ResponseEntity>();

    private final Handler handler;

    final Context context;

    GenericDao<ResponseEntity> dao;

    public ResponseBuffer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dao = new ResponseDao(this.context);
    }

    // returns true if a flush was scheduled
    public boolean add(ResponseEntity e, boolean force) {
        boolean rs = false;
        // A null entity without force does nothing. With force, pending is posted even when it is
        // empty.
        if (force || e != null) {
            if (e != null) {
                pending.add(e);
            }
            if (force || pending.size() >= batchSize) {
                // Swapping in a new list before posting gives the task sole use of the old one, so
                // later adds land in the next batch and cannot change the list being saved.
                ArrayList<ResponseEntity> oldPending = pending;
                pending = new ArrayList<ResponseEntity>();
                flush(oldPending, force);
                rs = true;
            }
        }
        return rs;
    }

    // flush asynchronously via the handler
    private void flush(List<ResponseEntity> batch, boolean force) {
        if (handler != null) {
            handler.post(new ResponseFlushTask(this, batch));
        }
    }
}
