/*
 * Every field is public and static, so any class reads and writes them directly. Nothing here
 * guards or resets them, and the values last as long as the process.
 */
package state;

import android.widget.RelativeLayout;

/**
 * State shared between the screens, the dialogs and their listeners for the life of the process.
 */
public final class AppState {

    /** The main screen's overlay: terms, setup, SIM chooser, favourite popup and settings panels. */
    public static RelativeLayout dialogLayout;

    /** The overlay of the open details screen: its dialogs and SIM chooser. */
    public static RelativeLayout overlayView;

    /** Number handed in by a DIAL or VIEW tel: intent, shown on the dialer page. */
    public static String dialedNumber;

    /**
     * ContactDetailsTest sets this to 1 or 2. With 2 SIMs and a saved choice of -1, a call shows
     * the SIM chooser instead of dialing.
     */
    public static int simCount;
    public static int simSubscriptions;
    public static String firstSimName, secondSimName, simName1, simName2;

    public static boolean permissionsGranted;
    public static boolean configDone;

    /** Set while the after-call dialog is on screen. */
    public static boolean dialogShowing;

    /** Set when a contact is opened for editing, so the details screen reloads on resume. */
    public static boolean editingContact;

    /** Set when a colour changes, so the restarted main screen opens on the settings page. */
    public static boolean fontColorChanged;

    /**
     * Instances carry no state, since every field is static.
     */
    public AppState() {}
}
