package com.lw.windowdialer.database;

import android.content.Context;

import dao.CGroupDao;
import dao.ContactDao;
import dao.DialerEntityDao;

import g1.e_2;
import g1.k_2;
import g1.q_2;

import i1.c_2;
import i1.d_2;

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
 * DDL in a() and in the expected schema in g().
 */
public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public final k_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The parent table cgroup_table is listed before contact_table, which references it.
        return new k_2(this, hashMap, hashMap2, "cgroup_table", "contact_table");
    }

    @Override
    public final k1.b_2 e(final e_2 configuration) {
        // The hash string given to the helper below is the same one written into room_master_table
        // in a(). Change them together.
        q_2 openHelper = new q_2(configuration, new q_2.a_2(1) {
            @Override
            public final void a(k1.a_2 db) {
                l1.a_2 database = (l1.a_2) db;
                database.h("CREATE TABLE IF NOT EXISTS `cgroup_table` (`list_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                // With ON DELETE CASCADE, deleting a group deletes its contacts. SQLite only
                // enforces this while foreign_keys is ON, which d() sets.
                database.h("CREATE TABLE IF NOT EXISTS `contact_table` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_id` INTEGER NOT NULL, `full_name` TEXT, `phone_numbers` TEXT NOT NULL, FOREIGN KEY(`list_id`) REFERENCES `cgroup_table`(`list_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // g() expects this index with exactly this name and column. Renaming it on only
                // one side makes validation fail.
                database.h("CREATE INDEX IF NOT EXISTS `index_contact_table_list_id` ON `contact_table` (`list_id`)");
                database.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal has to stay identical to the one passed to the helper
                // constructor.
                database.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02342a555377e5b7655f9a48db54f5ad')");
            }

            @Override
            public final void b(k1.a_2 db) {
                l1.a_2 database = (l1.a_2) db;
                // Both tables are dropped, so all groups and contacts are lost.
                database.h("DROP TABLE IF EXISTS `cgroup_table`");
                database.h("DROP TABLE IF EXISTS `contact_table`");
                // Each registered callback is only null-checked here. None of them is invoked.
                if (AppDatabase_Impl.this.f != null) {
                    int size = AppDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void c() {
                if (AppDatabase_Impl.this.f != null) {
                    int size = AppDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void d(k1.a_2 db) {
                AppDatabase_Impl.this.a = db;
                l1.a_2 database = (l1.a_2) db;
                // foreign_keys is a per-connection SQLite setting that is off by default. It is
                // enabled before l() and the callbacks run, so they already see cascading deletes.
                database.h("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.l(database);
                if (AppDatabase_Impl.this.f != null) {
                    int size = AppDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.f.get(i).a(database);
                    }
                }
            }

            @Override
            public final q_2.b_2 g(k1.a_2 db) {
                HashMap hashMap = new HashMap(2);
                hashMap.put("list_id", new d_2.a_2("list_id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                d_2 expectedTable = new d_2("cgroup_table", hashMap, hashSet, hashSet2);
                d_2 existingTable = d_2.a(db, "cgroup_table");
                if (!expectedTable.equals(existingTable)) {
                    return new q_2.b_2(false, "cgroup_table(com.lw.windowdialer.database.entity.CGroup).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("contact_id", new d_2.a_2("contact_id", "INTEGER", true, 1, null, 1));
                hashMap2.put("list_id", new d_2.a_2("list_id", "INTEGER", true, 0, null, 1));
                // full_name is the only nullable column, matching the CREATE TABLE in a().
                hashMap2.put("full_name", new d_2.a_2("full_name", "TEXT", false, 0, null, 1));
                hashMap2.put("phone_numbers", new d_2.a_2("phone_numbers", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(1);
                // Must describe the same ON DELETE CASCADE and ON UPDATE NO ACTION as the DDL, or
                // the table never validates.
                hashSet3.add(new d_2.b_2("cgroup_table", "CASCADE", "NO ACTION", Arrays.asList("list_id"), Arrays.asList("list_id")));
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new d_2.d_3("index_contact_table_list_id", false, Arrays.asList("list_id"), Arrays.asList("ASC")));
                d_2 expectedContactTable = new d_2("contact_table", hashMap2, hashSet3, hashSet4);
                d_2 existingContactTable = d_2.a(db, "contact_table");
                if (!expectedContactTable.equals(existingContactTable)) {
                    return new q_2.b_2(false, "contact_table(com.lw.windowdialer.database.entity.Contact).\n Expected:\n" + expectedContactTable + "\n Found:\n" + existingContactTable);
                }
                return new q_2.b_2(true, null);
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(k1.a_2 db) {
                c_2.a(db);
            }
        }, "02342a555377e5b7655f9a48db54f5ad", "798ddf5d62f3d2b5b220c3c2b3f2a059");
        Context context = configuration.b;
        String str = configuration.c;
        // A null context fails here, before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new k1.b_2.b_3(context, str, openHelper, false));
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        // Every DAO maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(CGroupDao.class, Collections.emptyList());
        hashMap.put(ContactDao.class, Collections.emptyList());
        hashMap.put(DialerEntityDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final List f() {
        return Arrays.asList(new h1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends h1.a_2>> g() {
        return new HashSet();
    }
}
