/*
 * Abstract Room database that AppDatabase_Impl extends with its two tables and open helper.
 */
package com.lw.windowdialer.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
