/*
 * Static helpers used across the screens; the class holds no fields of its own. The dialog helpers
 * first unwrap the given context to its Activity through getActivity, and show nothing when there
 * is none or it is finishing, so callbacks that outlive a screen can still call them. The image
 * helpers resolve relative paths against the release base URL before loading them with Glide. The
 * date helpers take server seconds and convert them to milliseconds, while the difference helpers
 * take milliseconds. Validation uses Android's email pattern and libphonenumber.
 */
package com.garrilio.logta.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PhoneNumber;
import com.garrilio.logta.activity.login.SplashActivity;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: dialogs, resources, images, dates, validation and device actions.
 * Dates from the server are epoch seconds.
 */
public class CommonMethods {

    /**
     * Called only from the OK button, never on dismissal, since the boxes that take it are not
     * cancelable.
     */
    public interface DialogCallBack {
        void onOKClick();
    }

    public static void showMessageBox(String title, String msg, Context context) {
        // With no callback, OK just closes the box.
        showMessageBox(title, msg, context, null);
    }

    /**
     * Shows nothing when the context is not a live Activity (application context, service), since
     * such a context cannot hold a dialog window.
     */
    public static void showMessageBox(String title, String msg, Context context, final DialogCallBack callBack) {
        Activity activity = getActivity(context);
        // A finishing activity is skipped; a window token that has already become invalid still
        // throws BadTokenException, which is caught below.
        if (activity == null || activity.isFinishing()) return;
        try {
            // The themed wrapper gives the light dialog look whatever the activity's own theme is.
            new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) callBack.onOKClick();
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown after the preferences were reset because the account is used elsewhere. Its button
     * opens PhoneNumber as the only screen of a new task.
     */
    public static void showMessageRegisterOtherBox(Context context, String msg) {
        final Activity activity = getActivity(context);
        if (activity == null || activity.isFinishing()) return;
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.id_register, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, PhoneNumber.class);
                            // NEW_TASK with CLEAR_TASK removes every existing screen, so Back
                            // cannot return to the screens of the reset account.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Register prompt for a guest. The flag's meaning is unknown from its callers; it does not
     * change the prompt.
     */
    public static void showMessageRegister(final Activity activity, boolean flag) {
        if (activity == null || activity.isFinishing()) return;
        try {
            // Unlike the other boxes, this one stays cancelable and has a Cancel button that only
            // closes it.
            new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(activity.getResources().getString(R.string.id_coupon_free_for_registered))
                    .setPositiveButton(R.string.id_register, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, PhoneNumber.class);
                            // CLEAR_TOP with SINGLE_TOP reuses a PhoneNumber screen already in the
                            // stack and closes the screens above it, instead of opening a second
                            // copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            // Catches any exception, not only BadTokenException as the other boxes do.
            e.printStackTrace();
        }
    }

    private static Activity getActivity(Context context) {
        // Walks the wrapper chain. A ContextThemeWrapper around an activity yields that activity;
        // the application context ends with null, because its base is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Drawable getAppImageDrawable(int drawableRes, Context context) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getAppColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(int dp, Context context) {
        // Rounded to the nearest pixel, e.g. 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A path without a scheme is relative to the server's base URL. Null or empty loads nothing.
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        if (isEmpty(url)) return;
        Glide.with(context).load(getImageURL(url)).into(imageView);
    }

    public static void showImageCenterCrop(Context context, String url, ImageView imageView) {
        if (isEmpty(url)) return;
        Glide.with(context).load(getImageURL(url)).centerCrop().into(imageView);
    }

    private static String getImageURL(String url) {
        // Relative paths are appended to the base URL exactly as given, with no separator added.
        return url.startsWith("http://") || url.startsWith("https://") ? url : MyApplication.RELEASE_MODE.getBaseURL() + url;
    }

    /**
     * Applies the stored language ("ar" or "en") to the context's resources and the default
     * locale. Call it before inflating.
     */
    public static void updateAppLanguage(Context context) {
        Locale locale = new Locale(new MyPreferences(context).getAppLanguage());
        // Setting the default locale also changes formatting elsewhere; the date helpers below pin
        // Locale.ENGLISH, so they are not affected.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Updates the configuration of this context's resources only; screens that are already
        // inflated keep their text until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Starts the app again from its launcher screen in a new task, so every screen is rebuilt.
     */
    public static void doRestart(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showSoftKeyboard(EditText editText, Context context) {
        // Focus comes first, because the keyboard attaches to the focused view; SHOW_IMPLICIT is a
        // request the system may ignore.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used, so the keyboard can still be
        // hidden for the window.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getProfileDateInString(long seconds) {
        // Same pattern as getDateFromTimeStamp.
        return getDateFromTimeStampAndFormat(seconds, "dd/MM/yyyy");
    }

    public static String getDateFromTimeStamp(long seconds) {
        return getDateFromTimeStampAndFormat(seconds, "dd/MM/yyyy");
    }

    public static String getDateFromTimeStampAndFormat(long seconds, String pattern) {
        // Seconds become milliseconds; e.g. 86400 is 02/01/1970 in UTC, and the device time zone
        // decides which day is shown. Locale.ENGLISH keeps Western digits when the app language is
        // Arabic.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000L));
    }

    public static String getDateFromTimeStampTimeZoneAndFormat(long seconds, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // An unknown zone ID falls back to GMT, as TimeZone.getTimeZone does.
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * The time is in epoch seconds, like every date the server sends.
     */
    public static String getDateTimeWithFormat(long seconds, String pattern) {
        return getDateFromTimeStampAndFormat(seconds, pattern);
    }

    /**
     * Whole days from one millisecond instant to the other.
     */
    public static int getDaysDifference(long fromMillis, long toMillis) {
        // Integer division truncates toward zero: 47 hours gives 1 day, and an end before the
        // start gives a negative count.
        return (int) ((toMillis - fromMillis) / (24L * 60 * 60 * 1000));
    }

    public static int getHoursDifference(long fromMillis, long toMillis) {
        // Truncates the same way, e.g. 90 minutes gives 1.
        return (int) ((toMillis - fromMillis) / (60L * 60 * 1000));
    }

    public static boolean isValidEmail(String email) {
        // Null or empty fails before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * localNumber is the number without the country code and leading zeros, countryCode is shown
     * as "+966". The number must have a possible length for that country; the exact number plan
     * is not checked, so a well-sized test number such as 123456789 for +966 passes.
     */
    public static boolean isValidPhoneNumber(String localNumber, String countryCode) {
        // localNumber must be digits only, so a plus sign, spaces or dashes make it invalid.
        // Non-digits are stripped from countryCode, so "+966" and "966" both work.
        if (localNumber == null || !localNumber.matches("\\d+") || countryCode == null) return false;
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // With region "ZZ" the number must carry its own country code, which the "+" prefix
            // supplies; any parse error returns false.
            return util.isPossibleNumber(util.parse("+" + countryCode.replaceAll("\\D", "") + localNumber, "ZZ"));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmpty(String text) {
        // Whitespace counts as text: a single space is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True once AppLocation has stored a fix.
     */
    public static boolean isLocationAvailable() {
        // A fix at exactly 0,0 cannot be told apart from no fix and reads as unavailable.
        return AppConstants.locationInfo != null
                && (AppConstants.locationInfo.getLatitude() != 0 || AppConstants.locationInfo.getLongitude() != 0);
    }

    public static void openWhatsapp(Context context, String number) {
        // Non-digits are removed, so "+966 50" becomes "96650".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number.replaceAll("\\D", "")));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceName() {
        // Avoids repeating the maker name when the model already starts with it.
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if the app's own package cannot be found.
            return "";
        }
    }

    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // Opens the store app, or the store web page when no app handles market links.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The "promo" folder of the cache directory, created when missing.
     */
    public static File getCachePromoDirectoryPath(Context context) {
        File dir = new File(context.getCacheDir(), "promo");
        // Created again whenever it is missing, since the system may clear the cache directory.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static double convertToMeters(Double km) {
        // The Double argument is unboxed, so null throws NullPointerException, as in
        // convertToKiloMeters.
        return km * 1000;
    }

    public static double convertToKiloMeters(Double meters) {
        return meters / 1000;
    }
}
