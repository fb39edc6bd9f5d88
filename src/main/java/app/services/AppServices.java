/*
 * Holds a set of shared app service objects. The static instance field builds one set when the
 * class is first loaded, and callers reach the services through its final fields. The constructor
 * is public, so each direct call makes a separate set. Every service is built with no arguments in
 * a fixed order, so none receives another as a dependency. The only choice made is which
 * PlatformCompat variant suits the running API level.
 */
package app.services;

import android.os.Build;

import com.google.android.gms.internal.ads.zzawk;
import com.google.android.gms.internal.ads.zzaxx;
import com.google.android.gms.internal.ads.zzaym;
import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbna;
import com.google.android.gms.internal.ads.zzbol;
import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzbwi;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.ads.zzcaw;
import com.google.android.gms.internal.ads.zzccg;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcfa;
import com.google.android.gms.internal.ads.zzchh;
import com.google.android.gms.internal.ads.zzefn;

import colors.ColorSource;

import common.ImageLoader;

import preferences.PrefsHolder;

import settings.Reporter;
import settings.SettingsHolder;

import state.AppState;

import system.Billing;
import system.Diagnostics;
import system.PhoneNumbers;
import system.PlatformCompat;
import system.PlatformCompat26;
import system.PlatformCompat28;
import system.PlatformCompat30;
import system.Resolver;
import system.Storage;

public final class AppServices {

    /**
     * Created eagerly during class initialization, before any caller touches a field.
     */
    public static final AppServices instance = new AppServices();

    public final SettingsHolder settings;

    public final PrefsHolder prefs;

    public final Resolver resolver;

    public final zzchh telephony;

    public final PlatformCompat dialerRole;

    public final zzawk accounts;

    public final zzcaw contactsStore;

    public final Billing billing;

    public final zzaxx permissions;

    public final ColorSource colorSource;

    public final EventBus eventBus;

    public final zzbdl network;

    public final Storage storage;

    public final zzbwi notifications;

    public final zzccg logger;

    public final zzbol analytics;

    public final Reporter reporter;

    public final Diagnostics diagnostics;

    public final AppState mainDispatcher;

    public final AppState ioDispatcher;

    public final zzbpn scheduler;

    public final ImageLoader imageLoader;

    public final zzefn bitmapCache;

    public final zzaym mediaStore;

    public final zzbzs sessionStore;

    public final PhoneNumbers phoneNumbers;

    public final zzcfa mediaCache;

    public final zzccn keyStore;

    public AppServices() {
        this.settings = new SettingsHolder();
        this.prefs = new PrefsHolder();
        this.resolver = new Resolver();
        this.telephony = new zzchh();
        int sdk = Build.VERSION.SDK_INT;
        // Pick the platform implementation matching the running API level
        this.dialerRole = sdk >= 30 ? new PlatformCompat30() : sdk >= 28 ? new PlatformCompat28() : sdk >= 26 ? new PlatformCompat26() : new PlatformCompat();
        this.accounts = new zzawk();
        this.contactsStore = new zzcaw();
        this.billing = new Billing();
        this.permissions = new zzaxx();
        // Reuses the existing ColorSource.INSTANCE instead of creating a new object, so it is the
        // same object other users of that instance see.
        this.colorSource = ColorSource.INSTANCE;
        this.eventBus = new EventBus();
        this.network = new zzbdl();
        this.storage = new Storage();
        this.notifications = new zzbwi();
        new zzbna();
        this.logger = new zzccg();
        this.analytics = new zzbol();
        this.reporter = new Reporter();
        this.diagnostics = new Diagnostics();
        // mainDispatcher and ioDispatcher share the AppState type but are two separate objects.
        this.mainDispatcher = new AppState();
        this.ioDispatcher = new AppState();
        this.scheduler = new zzbpn();
        this.imageLoader = new ImageLoader();
        this.bitmapCache = new zzefn();
        this.mediaStore = new zzaym();
        this.sessionStore = new zzbzs();
        this.phoneNumbers = new PhoneNumbers();
        this.mediaCache = new zzcfa();
        this.keyStore = new zzccn();
    }
}
