/*
 * register must run before MainActivity is built, so that the app's queries to the contacts,
 * call-log and blocked-number authorities reach these providers; SettingsTest calls it in setUp
 * and StartApp calls it before launching.
 */
package com.lw.windowdialer;

import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import org.robolectric.Robolectric;
import providers.BlockedNumberProvider;
import providers.CallLogProvider;
import providers.ContactsProvider;

/** Registers the stand-in contacts, call-log and blocked-number providers (providers), each with an empty database. */
final class Providers {
    static void register() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(BlockedNumberProvider.class, BlockedNumberContract.AUTHORITY);
    }
}
