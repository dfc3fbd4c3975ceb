/*
 * Opens the SQLite file behind eleven cached-entity tables and hands out one ORMLite DAO per
 * entity type. Callers get the shared helper from getInstance, which counts each handout, and must
 * pair every call with close, because only the close that brings the count to zero shuts the
 * database. onCreate builds every table, and onUpgrade, which the platform runs when
 * databaseVersion is above the version stored in the file, drops every table and rebuilds it, so
 * any version bump wipes all cached rows. Each DAO getter builds its DAO on first use and keeps it
 * for the life of this helper.
 */
package com.ixsarel.kannb.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.data.database.entity.CommentEntity;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.database.entity.FansEntity;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;
import com.ixsarel.kannb.data.database.entity.SystemEntity;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理数据库建立和升级任务
 */
public class InfoDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Changing this name makes the platform open a different, empty file, and rows in the old file
     * are not carried over.
     */
    private static final String databaseName = "kannbinfos.db";
    /**
     * Raising this number makes the platform call onUpgrade on the next open. A new entity needs
     * to be added to both the onCreate and onUpgrade lists, with a raised version, for existing
     * installs to get its table.
     */
    private static final int databaseVersion = 5;
    /**
     * Each getInstance adds one and each close removes one, both under the class lock.
     */
    private static final AtomicInteger referenceCount = new AtomicInteger();

    /**
     * Null before the first getInstance and again after the close that drops the count to zero.
     */
    private static InfoDatabaseHelper instance = null;

    private Dao<DiscoverEntity, Integer> discoverDao = null;        // dao for discover
    private Dao<DynamicEntity, Integer> dynamicDao = null;          // dao for own sharing
    private Dao<FollowedEntity, Integer> followedDao = null;        // dao for followed
    private Dao<FansEntity, Integer> fansDao = null;                // dao for fans
    private Dao<CollectEntity, Integer> collectDao = null;          // dao for collect
    private Dao<CommentEntity, Integer> commentDao = null;          // dao for comment
    private Dao<ResponseEntity, Integer> responseDao = null;        // dao for response
    private Dao<SystemEntity, Integer> systemDao = null;            // dao for system notify msg
    private Dao<PMListEntity, Integer> pmListDao = null;            // dao for pm list item
    private Dao<PMChatEntity, Integer> pmChatDao = null;            // dao for each pm chat
    private Dao<PublishCacheEntity, Integer> publishCacheDao = null;            // dao for publish cache

    /**
     * A helper made here is not stored in instance; getInstance is the path that shares one helper
     * and counts its users.
     */
    public InfoDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Counts every call, including ones that return an existing helper: two getInstance calls
     * followed by one close leave the count at 1 and the database open.
     */
    public static synchronized InfoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InfoDatabaseHelper(context);
        }

        referenceCount.incrementAndGet();

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Log.i(InfoDatabaseHelper.class.getName(), "onCreate");

        // Tables are created in this order; if one createTable throws, the exception is printed
        // and the tables after it in the list are not created by this call.
        try {
            TableUtils.createTable(connectionSource, DiscoverEntity.class);
            TableUtils.createTable(connectionSource, DynamicEntity.class);
            TableUtils.createTable(connectionSource, FollowedEntity.class);
            TableUtils.createTable(connectionSource, FansEntity.class);
            TableUtils.createTable(connectionSource, CollectEntity.class);
            TableUtils.createTable(connectionSource, CommentEntity.class);
            TableUtils.createTable(connectionSource, ResponseEntity.class);
            TableUtils.createTable(connectionSource, SystemEntity.class);
            TableUtils.createTable(connectionSource, PMListEntity.class);
            TableUtils.createTable(connectionSource, PMChatEntity.class);
            TableUtils.createTable(connectionSource, PublishCacheEntity.class);
        } catch (SQLException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(InfoDatabaseHelper.class.getName(), "onUpgrade");

        // The true argument makes ORMLite ignore errors on each drop, so a table missing from an
        // older file does not stop the remaining drops.
        try {
            TableUtils.dropTable(connectionSource, DiscoverEntity.class, true);
            TableUtils.dropTable(connectionSource, DynamicEntity.class, true);
            TableUtils.dropTable(connectionSource, FollowedEntity.class, true);
            TableUtils.dropTable(connectionSource, FansEntity.class, true);
            TableUtils.dropTable(connectionSource, CollectEntity.class, true);
            TableUtils.dropTable(connectionSource, CommentEntity.class, true);
            TableUtils.dropTable(connectionSource, ResponseEntity.class, true);
            TableUtils.dropTable(connectionSource, SystemEntity.class, true);
            TableUtils.dropTable(connectionSource, PMListEntity.class, true);
            TableUtils.dropTable(connectionSource, PMChatEntity.class, true);
            TableUtils.dropTable(connectionSource, PublishCacheEntity.class, true);
        } catch (SQLException error) {
            error.printStackTrace();
        }

        // Sits outside the try, so the tables are rebuilt even if a drop threw. Dropping first
        // means createTable never meets a table that already exists.
        onCreate(database, connectionSource);
    }

    /**
     * Every getter below follows this pattern: the first call asks ORMLite for the DAO and stores
     * it, and later calls on this helper return the stored one. A new helper built after the last
     * close starts with every field null.
     */
    public Dao<DiscoverEntity, Integer> getDiscoverDao() throws SQLException {
        if (discoverDao == null) {
            discoverDao = getDao(DiscoverEntity.class);
        }

        return discoverDao;
    }

    public Dao<DynamicEntity, Integer> getDynamicDao() throws SQLException {
        if (dynamicDao == null) {
            dynamicDao = getDao(DynamicEntity.class);
        }

        return dynamicDao;
    }

    public Dao<FollowedEntity, Integer> getFollowedDao() throws SQLException {
        if (followedDao == null) {
            followedDao = getDao(FollowedEntity.class);
        }

        return followedDao;
    }

    public Dao<CollectEntity, Integer> getCollectDao() throws SQLException {
        if (collectDao == null) {
            collectDao = getDao(CollectEntity.class);
        }

        return collectDao;
    }

    public Dao<FansEntity, Integer> getFansDao() throws SQLException {
        if (fansDao == null) {
            fansDao = getDao(FansEntity.class);
        }

        return fansDao;
    }

    public Dao<CommentEntity, Integer> getCommentDao() throws SQLException {
        if (commentDao == null) {
            commentDao = getDao(CommentEntity.class);
        }

        return commentDao;
    }

    public Dao<ResponseEntity, Integer> getResponseDao() throws SQLException {
        if (responseDao == null) {
            responseDao = getDao(ResponseEntity.class);
        }

        return responseDao;
    }

    public Dao<SystemEntity, Integer> getSystemDao() throws SQLException {
        if (systemDao == null) {
            systemDao = getDao(SystemEntity.class);
        }

        return systemDao;
    }

    public Dao<PMListEntity, Integer> getPMListDao() throws SQLException {
        if (pmListDao == null) {
            pmListDao = getDao(PMListEntity.class);
        }

        return pmListDao;
    }

    public Dao<PMChatEntity, Integer> getPMChatDao() throws SQLException {
        if (pmChatDao == null) {
            pmChatDao = getDao(PMChatEntity.class);
        }

        return pmChatDao;
    }

    public Dao<PublishCacheEntity, Integer> getPublishCacheDao() throws SQLException {
        if (publishCacheDao == null) {
            publishCacheDao = getDao(PublishCacheEntity.class);
        }

        return publishCacheDao;
    }

    @Override
    public void close() {
        // Only the last close shuts the database and clears instance. The next getInstance then
        // builds a new helper with fresh DAOs. It holds getInstance's lock, so no getInstance can
        // hand out the helper while its last close runs.
        synchronized (InfoDatabaseHelper.class) {
            if (referenceCount.decrementAndGet() == 0) {
                super.close();
                instance = null;
            }
        }
    }
}
