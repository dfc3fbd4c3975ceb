package com.ixsarel.kannb.data.database.batch;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.SystemDao;
import com.ixsarel.kannb.data.database.entity.SystemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects system entities into batches and hands each full batch to a
 * handler, which writes it to the local database.
 */
public class SystemBatchWriter {
	/**
	 * A batch is sent once 100 entities are pending. For example, 250 adds send two batches of 100
	 * and keep 50 until a forced store.
	 */
	private static final int batchSize = 100;
	private ArrayList<SystemEntity> pending = new ArrayList();
	final Context context;
	private final Handler handler;
	 GenericDao<SystemEntity> dao;

	/**
	 * Creates a new batch writer that uses the provided context for the
	 * database access and the provided handler for scheduling write operations
	 * 
	 * @param context
	 *            The context to use for the database access
	 * @param handler
	 *            The handler to use for scheduling runnables corresponding to
	 *            batch write requests
	 */
	public SystemBatchWriter(Context context, final Handler handler) {
		this.context = context;
		this.handler = handler;
		dao = new SystemDao(this.context);
	}


	/**
	 * Adds the provided entity to the pending batch. The batch is dispatched
	 * once it is full or when a store is forced
	 * 
	 * @param element
	 *            The entity to add, may be null
	 * @param forceStore
	 *            Set to true to store the pending entities irrespective of the
	 *            batch size
	 * @return true if the batch was dispatched, false otherwise
	 */
	public boolean add(SystemEntity element, boolean forceStore) {
			boolean stored = false;
			// A null element without forceStore changes nothing and returns false.
			if (forceStore || element != null) {
				if (element != null)
					pending.add(element);

				// forceStore dispatches whatever is pending, even an empty list.
				if (forceStore || pending.size() >= batchSize) {
					// The full list goes to the task and a fresh list replaces it, so later adds
					// never touch a batch that is being written.
					final ArrayList<SystemEntity> oldPending = pending;
					pending = new ArrayList<SystemEntity>();

					// Hand the batch over to the handler for writing
					dispatch(oldPending, forceStore);
					stored = true;
				}
			}
		return stored;
	}

	/**
	 * Constructs the runnable and schedules it with the provided handler
	 */
	private void dispatch(List<SystemEntity> toStore, boolean forceStore) {
		// With no handler nothing is posted, and the swapped-out batch is not kept anywhere.
		if (handler != null) {
			final BatchSaveTask task = new BatchSaveTask(this, toStore);
			handler.post(task);
		}
	}
}
