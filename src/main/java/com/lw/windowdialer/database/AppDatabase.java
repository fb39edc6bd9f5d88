package com.lw.windowdialer.database;

import g1.p_2;

/**
 * Abstract base; AppDatabase_Impl supplies its tables, DAOs and open helper.
 */
public abstract class AppDatabase extends p_2 {
}
