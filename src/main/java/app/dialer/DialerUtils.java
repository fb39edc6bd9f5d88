/*
 * Helpers for a dialer app that must hold the system dialer role: checking and requesting that
 * role and runtime permissions, placing calls on a chosen SIM, editing the call log, styling views
 * from hex colour strings, and a few app-wide settings. placeCall is the main path: it checks the
 * dialer role, then CALL_PHONE, then reads AppState.simCount (filled by loadSimSubscriptions) and
 * the saved SIM preference before either showing the SIM chooser or calling placeCallWithSim. SIM
 * names, SIM count and the chooser containers are shared through static AppState fields, and the
 * locale through the static currentLocale.
 */
package app.dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lw.windowdialer.R;

import java.util.List;
import java.util.Locale;

import app.setup.SimChooserLayout;
import state.AppState;

public final class DialerUtils {

   /**
    * Null until initLocale runs; afterwards holds the first locale of the system configuration.
    */
   public static Locale currentLocale;

   public static boolean isDefaultDialer(Activity activity) {

      // Any exception from the lookup, such as a null default package making equals throw, is
      // treated as "not default".
      String packageName = activity.getApplication().getPackageName();
      Boolean isDefault = false;
      try {

         if (activity.getSystemService(TelecomManager.class).getDefaultDialerPackage().equals(packageName)) {
            isDefault = true;
         }


      } catch (Exception e) {
         isDefault = false;
      }

      return isDefault;
   }

   public static void requestDefaultDialer(Context context, Activity activity) {
      // On Q and later the role request intent is launched even if the app already holds the role;
      // below Q the older change-dialer intent is sent only when it does not. Both use request
      // code 12541, so the result arrives in the activity's onActivityResult under that code.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
         Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
         activity.startActivityForResult(intent, 12541);
      } else {
         int request = 12541;
         String packageName = activity.getApplication().getPackageName();
         if (!packageName.equals(activity.getSystemService(TelecomManager.class).getDefaultDialerPackage())) {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName);
            activity.startActivityForResult(intent, request);
         }
      }

   }

   /**
    * Colours are hex strings without the leading '#', e.g. "FF0000" is parsed as "#FF0000"; a
    * string Color.parseColor cannot read throws IllegalArgumentException.
    */
   public static void setRoundedBackground(ViewGroup view, String color, String strokeColor, int strokeWidth, int
           radius) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setColor(Color.parseColor("#" + color));
      drawable.setStroke(strokeWidth, Color.parseColor("#" + strokeColor)); // width and color
      drawable.setCornerRadius(radius);
      view.setBackground(drawable);
   }

   public static void setCircleBackground(ViewGroup view, String color, int strokeWidth) {
      GradientDrawable drawable = new GradientDrawable();
      // The stroke colour is always black here; only the fill colour is passed in.
      drawable.setShape(GradientDrawable.OVAL);
      drawable.setColor(Color.parseColor("#" + color));
      drawable.setStroke(strokeWidth, Color.parseColor("#" + "000000")); // width and color
      view.setBackground(drawable);
   }

   public static void setSystemBarColors(Activity activity, String statusBarColor, String navigationBarColor) {
      Window window = activity.getWindow();
      // Window bar colours only take effect when the window draws its own system bar backgrounds,
      // so the flag is set first.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.parseColor("#" + statusBarColor));
      window.setNavigationBarColor(Color.parseColor("#" + navigationBarColor));
   }

   /**
    * Deletes the call log row whose _ID equals id, passed as a selection argument. Without
    * WRITE_CALL_LOG nothing is deleted in this call; the permission is requested and the caller
    * has to call again once it is granted.
    */
   public static void deleteCallLogEntry(Context context, Activity activity, String id) {
      boolean hasWriteCallLogEntryPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED;

      if (hasWriteCallLogEntryPermission) {
         Log.d("hii", "yes");
         context.getContentResolver().delete(android.provider.CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ? ", new String[]{id});
      } else {
         Log.d("hii", "no");
         requestPermission(activity, Manifest.permission.WRITE_CALL_LOG);
      }

   }

   /**
    * Same behaviour as deleteCallLogEntry: delete by _ID when WRITE_CALL_LOG is held, otherwise
    * only request the permission.
    */
   public static void removeCallLogEntry(Context context, Activity activity, String id) {
      boolean hasWriteCallLogEntryPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED;

      if (hasWriteCallLogEntryPermission) {
         Log.d("hii", "yes");
         context.getContentResolver().delete(android.provider.CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ? ", new String[]{id});
      } else {
         Log.d("hii", "no");

         requestPermission(activity, Manifest.permission.WRITE_CALL_LOG);
      }
   }

   /**
    * Size is in scaled pixels, text is cut to one line with a trailing ellipsis, and a null view
    * is silently ignored.
    */
   public static void styleTextView(TextView textView, int textSize, String color, int style) {
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
         textView.setTextColor(Color.parseColor("#" + color));
         textView.setMaxLines(1);
         textView.setEllipsize(TextUtils.TruncateAt.END);
         textView.setTypeface(Typeface.DEFAULT, style);
      }
   }

   /**
    * Counts active SIM subscriptions and records the display names of the first two in AppState; a
    * third or later SIM only adds to the count. Without READ_PHONE_STATE, or when the list is
    * null, the count is 0 and the stored names are left as they were.
    */
   public static int loadSimSubscriptions(Context context) {
      boolean hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

      int simCount = 0;
      if (hasReadPhoneStatePermission) {
         List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
         if (subscriptionInfoList != null) {
            simCount = subscriptionInfoList.size();
            int count = 0;
            for (SubscriptionInfo info : subscriptionInfoList) {
               if (count == 0) {
                  AppState.firstSimName = (String) info.getDisplayName();
               }
               if (count == 1) {
                  AppState.secondSimName = (String) info.getDisplayName();
               }
               count++;
            }
         }
      }
      // Stored even when 0, so placeCall sees "no SIM" when the permission is missing.
      AppState.simCount = simCount;
      return simCount;
   }

   public static boolean isDefaultDialerApp(Context context) {
      TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
      // Calling equals on our own package name means a null default dialer package yields false
      // instead of throwing.
      return context.getPackageName().equals(telecomManager.getDefaultDialerPackage());
   }

   @SuppressLint("MissingPermission")
   public static void vibrate(Context context) {
      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      if (vibrator == null)
         return;
      // A 20 ms one-shot tap: VibrationEffect from API 26 (O) on, the older duration-only call
      // before it.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
         vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
         vibrator.vibrate(20);
      }
   }

   /**
    * Place an outgoing call.
    *
    * @param activity the activity calling this method.
    * @param context  the context attempting this functionality.
    * @param number   the number to dial.
    */
   public static void placeCall(Context context, Activity activity, String number, String callingActivity) {

      // Check default dialer app
      boolean isDefaultDialer = isDefaultDialerApp(context);

      // Order matters: the dialer role is checked before CALL_PHONE, and the SIM count before the
      // saved SIM choice.
      if (isDefaultDialer) {
         // Check permission of make calls
         boolean hasPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;

         if (hasPhonePermission) {

            // A count of 0 stops the call with a toast; a count of exactly 1 overwrites the saved
            // choice with slot 0, so the chooser is never shown for a single SIM.
            if (AppState.simCount == 0) {
               Toast.makeText(context, "No sim card available", Toast.LENGTH_SHORT).show();
               return;
            } else if (AppState.simCount == 1) {
               AppPreferences.getInstance().putInt(R.string.pref_sim_selected, 0);
            }

            // Dial using default SIM
            int defaultSim = AppPreferences.getInstance().getInt(R.string.pref_sim_selected);

            // The saved value -1 means "ask each time": the SIM chooser is placed into the
            // container that matches the caller name; 0 and 1 dial directly on that slot.
            switch (defaultSim) {
               case -1:
                  // Verify if the request comes from main activity or ContactDetailsView menu
                  if (callingActivity.equalsIgnoreCase("MainActivity")) {
                     AppState.dialogLayout.removeAllViews();
                     AppState.dialogLayout.addView(SimChooserLayout.buildSimChooser(context, number));
                     AppState.dialogLayout.setVisibility(View.VISIBLE);
                  } else if (callingActivity.equalsIgnoreCase("ContactDetails")) {
                     AppState.overlayView.removeAllViews();
                     AppState.overlayView.addView(SimChooserLayout.buildSimChooser(context, number));
                     AppState.overlayView.setVisibility(View.VISIBLE);
                  }
                  break;
               case 0:
                  placeCallWithSim(context, number, 0);

                  break;
               case 1:
                  placeCallWithSim(context, number, 1);
                  break;
            }
         } else {
            requestPermission(activity, Manifest.permission.CALL_PHONE);
         }

      } else {
         // Ask the user to make this app the default dialer
         requestDefaultDialer(context, activity);
         // The toast is shown right away, while the role request screen opens, and the call itself
         // is not retried afterwards.
         Toast.makeText(context, context.getResources().getString(R.string.make_default_dialer), Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Replaces a trailing '#' with its URI encoding when the string starts with '*', so it survives
    * inside a tel: URI, e.g. "*123#" becomes "*123%23". Other strings are returned unchanged, and
    * null becomes "".
    */
   public static String encodeDialString(String dialString) {
      // Encode the trailing '#' of a code that starts with '*'
      if (dialString != null && dialString.startsWith("*") && dialString.endsWith("#")) {
         dialString = dialString.substring(0, dialString.length() - 1);
         dialString = dialString + Uri.encode("#");
      } else {
         dialString = dialString == null ? "" : dialString;
      }
      return dialString;
   }

   /**
    * Dials number on SIM slot sim (0 or 1) with ACTION_CALL. It first hides the chooser
    * containers, since this is also reached from the SIM chooser.
    */
   public static void placeCallWithSim(Context context, String number, int sim) {

      if (AppState.dialogLayout != null && AppState.dialogLayout.getVisibility() == View.VISIBLE) {
         AppState.dialogLayout.setVisibility(View.GONE);
      }

      if (AppState.overlayView != null && AppState.overlayView.getVisibility() == View.VISIBLE) {
         AppState.overlayView.setVisibility(View.GONE);
      }

      String[] simPref = {
              "extra_asus_dial_use_dualsim",
              "com.android.phone.extra.slot",
              "slot",
              "simslot",
              "sim_slot",
              "subscription",
              "Subscription",
              "phone",
              "com.android.phone.DialingMode",
              "simSlot",
              "slot_id",
              "simId",
              "simnum",
              "phone_type",
              "slotId",
              "slotIdx"
      };

      TelecomManager telecomManager = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE));
      List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
      // FLAG_ACTIVITY_NEW_TASK lets the call start from a context that is not an activity.
      Intent callIntent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      callIntent.setData(Uri.parse("tel:" + number));
      callIntent.putExtra("com.android.phone.force.slot", true);
      callIntent.putExtra("Cdma_Supp", true);
      //Add all slots here, according to device.. different device has different name for dual sim in intent
      for (String s : simPref) {
         // Every key in simPref gets the same slot index.
         callIntent.putExtra(s, sim);
      }
      callIntent.putExtra("SELECTED_SIM", sim);
      // The phone account handle is added only when the list has an entry at index sim, e.g. slot
      // 1 needs at least two call-capable accounts; otherwise the call relies on the slot extras
      // alone.
      if (phoneAccountHandleList != null && phoneAccountHandleList.size() > sim)
         callIntent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandleList.get(sim));

      context.startActivity(callIntent);
   }

   /**
    * Moves the app-rating prompt to its next stage: 0 resets the running counter; 1 and 4 set the
    * target to 20 and 2 sets it to 40, each also resetting the counter; 3 marks rating as done.
    * Any other index changes nothing.
    */
   public static void rateAppStep(Context context, int nextTargetIndex) {
      // Initialises the preferences before any getInstance call in this method.
      AppPreferences.init(context);

      if (nextTargetIndex == 0) {
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_running_index, 0);
      } else if (nextTargetIndex == 1) {
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_target_index, 20);
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_running_index, 0);
      } else if (nextTargetIndex == 2) {
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_target_index, 40);
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_running_index, 0);
      } else if (nextTargetIndex == 3) {
         AppPreferences.getInstance().putBoolean(R.string.pref_is_rating_done, true);
      } else if (nextTargetIndex == 4) {
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_target_index, 20);
         AppPreferences.getInstance().putInt(R.string.pref_app_rater_running_index, 0);
      }
   }

   public static void requestPermission(Activity activity, String permission) {
      // Requests a single permission under request code 23; the outcome comes back in the
      // activity's onRequestPermissionsResult.
      ActivityCompat.requestPermissions(activity, new String[]{permission}, 23);
   }

   public static void initLocale(Context context) {
      context.getResources();
      // Reads the system-wide configuration rather than the app's resources, so an app-level
      // locale override is not reflected.
      Configuration config = Resources.getSystem().getConfiguration();
      currentLocale = config.getLocales().get(0);
   }

   /**
    * Opens the contact editor prefilled with number, first as a contacts-directory insert
    * expecting a result (request code 100). If no activity handles that, it retries with the
    * single-contact item type without a result, and shows a toast only if that fails too.
    */
   public static void openInsertContact(Activity activity, String number) {
      try {
         Intent intent = new Intent(Intent.ACTION_INSERT);
         intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
         intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
         activity.startActivityForResult(intent, 100);
      } catch (ActivityNotFoundException e) {
         try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            activity.startActivity(intent);
         } catch (Exception e1) {
            Toast.makeText(activity, "Activity not found", Toast.LENGTH_SHORT).show();
            e1.printStackTrace();
         }
      }
   }
}
