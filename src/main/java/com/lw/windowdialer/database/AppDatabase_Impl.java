/*
 * Room's concrete database for two tables: cgroup_table holds named groups, and contact_table
 * holds contacts tied to a group by list_id with cascading delete. createOpenHelper wraps a
 * RoomOpenHelper delegate in the helper made by the configuration's factory. The delegate writes
 * the DDL when the schema is created, turns on foreign keys and starts invalidation tracking
 * whenever a connection opens, and checks the stored schema against the expected one.
 * createInvalidationTracker names both tables so Room can tell observers about writes to them, and
 * clearAllTables empties both in one transaction before checkpointing and vacuuming.
 */
package com.lw.windowdialer.database;

import android.content.Context;

import dao.CGroupDao;
import dao.ContactDao;
import dao.DialerEntityDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Both tables are built by hand here, so any change to CGroup or Contact must be mirrored in the
 * DDL in createAllTables() and in the expected schema in onValidateSchema().
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Watches exactly the two tables; the empty maps mean no shadow tables or views are mapped
     * onto them.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "cgroup_table", "contact_table");
    }

    /**
     * Delegate(1) declares schema version 1. The RoomOpenHelper is then set as the callback of the
     * factory-built helper, so creating, opening and migrating the file all pass through the
     * delegate methods below.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The hash string given to the helper below is the same one written into room_master_table
        // in createAllTables(). Change them together.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) db;
                database.execSQL("CREATE TABLE IF NOT EXISTS `cgroup_table` (`list_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                // With ON DELETE CASCADE, deleting a group deletes its contacts. SQLite only
                // enforces this while foreign_keys is ON, which onOpen() sets.
                database.execSQL("CREATE TABLE IF NOT EXISTS `contact_table` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_id` INTEGER NOT NULL, `full_name` TEXT, `phone_numbers` TEXT NOT NULL, FOREIGN KEY(`list_id`) REFERENCES `cgroup_table`(`list_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // onValidateSchema() expects this index with exactly this name and column. Renaming it on only
                // one side makes validation fail.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_table_list_id` ON `contact_table` (`list_id`)");
                // room_master_table holds one row whose identity_hash RoomOpenHelper reads on
                // later opens to decide whether the file's schema matches; INSERT OR REPLACE keeps
                // it at one row.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02342a555377e5b7655f9a48db54f5ad')");
            }

            // Called when RoomOpenHelper rebuilds the schema destructively; the loop over
            // mCallbacks only checks that each entry is non-null.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) db;
                database.execSQL("DROP TABLE IF EXISTS `cgroup_table`");
                database.execSQL("DROP TABLE IF EXISTS `contact_table`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The open connection is recorded on the database object before tracker setup and
                // the callbacks use it.
                AppDatabase_Impl.this.mDatabase = db;
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) db;
                // foreign_keys is a per-connection SQLite setting that is off by default. It is
                // enabled before internalInitInvalidationTracker() and the callbacks run, so they already see cascading deletes.
                database.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection so later writes to either
                // table can be reported to observers.
                AppDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            // Compares the expected TableInfo with TableInfo.read for each table in turn and
            // returns false with both descriptions at the first mismatch, which RoomOpenHelper
            // treats as an error. A cgroup_table mismatch therefore stops before contact_table is
            // checked.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(2);
                // Column arguments are name, type, not-null flag, primary-key position, default
                // value and source; list_id is position 1, the only key column of this table.
                hashMap.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expectedTable = new TableInfo("cgroup_table", hashMap, hashSet, hashSet2);
                TableInfo existingTable = TableInfo.read(db, "cgroup_table");
                if (!expectedTable.equals(existingTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "cgroup_table(com.lw.windowdialer.database.entity.CGroup).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1, null, 1));
                hashMap2.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0, null, 1));
                // full_name is the only nullable column, matching the CREATE TABLE in createAllTables().
                hashMap2.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
                hashMap2.put("phone_numbers", new TableInfo.Column("phone_numbers", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(1);
                // ForeignKey lists onDelete before onUpdate, so CASCADE and NO ACTION here match
                // ON DELETE CASCADE and ON UPDATE NO ACTION in the DDL.
                hashSet3.add(new TableInfo.ForeignKey("cgroup_table", "CASCADE", "NO ACTION", Arrays.asList("list_id"), Arrays.asList("list_id")));
                HashSet hashSet4 = new HashSet(1);
                // A non-unique, ascending index on list_id, as built by the CREATE INDEX statement
                // in createAllTables.
                hashSet4.add(new TableInfo.Index("index_contact_table_list_id", false, Arrays.asList("list_id"), Arrays.asList("ASC")));
                TableInfo expectedContactTable = new TableInfo("contact_table", hashMap2, hashSet3, hashSet4);
                TableInfo existingContactTable = TableInfo.read(db, "contact_table");
                if (!expectedContactTable.equals(existingContactTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "contact_table(com.lw.windowdialer.database.entity.Contact).\n Expected:\n" + expectedContactTable + "\n Found:\n" + existingContactTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration and drops Room's FTS content-sync triggers; neither
                // table here is declared as FTS.
                DBUtil.dropFtsSyncTriggers(db);
            }
        }, "02342a555377e5b7655f9a48db54f5ad", "798ddf5d62f3d2b5b220c3c2b3f2a059");
        Context context = configuration.context;
        String str = configuration.name;
        // A null context fails here before any helper is built. The name goes through unchanged,
        // and a null name gives an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
    }

    /**
     * Each of the three DAO classes maps to an empty list, so Room expects no type converters for
     * them.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(CGroupDao.class, Collections.emptyList());
        hashMap.put(ContactDao.class, Collections.emptyList());
        hashMap.put(DialerEntityDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Empty results here and in getRequiredAutoMigrationSpecs give Room no automatic migrations to
     * run and no specs to require.
     */
    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final void clearAllTables() {
        // Room requires this of every database; it empties both tables in one transaction.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `cgroup_table`");
            db.execSQL("DELETE FROM `contact_table`");
            setTransactionSuccessful();
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful was reached. The full
            // checkpoint then copies the write-ahead log into the main file, and VACUUM, which
            // SQLite refuses inside a transaction, runs only when no outer transaction is still
            // open.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }
}
