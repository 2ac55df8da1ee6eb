package com.garrilio.logta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Does the host's part in tests: starts the backend stand-in and drives the app from its launcher. */
public final class AppDriver {
    private AppDriver() {
    }

    public static void startBackend() {
        backend.BackendServer.startOnce();
    }

    /**
     * Signs a user in as the sign-in screens do (signup.json, the SMS code, verifycode.json, then
     * profile.json with the names) and stores the session the way SMSCodeActivity and
     * RegisterActivity store it. Returns the token.
     */
    public static String signIn(String phone, String firstName, String lastName) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        post("signup.json", "phone", phone, "os", "2");
        JSONObject data = post("verifycode.json", "phone", phone, "code", backend.BackendServer.smsCode(phone));
        String token = data.getString("token");
        post("profile.json", "token", token, "fname", firstName, "lname", lastName, "gender", "Male",
                "send_me_update_via", "whatsapp");
        MyPreferences preferences = new MyPreferences(app);
        preferences.setPhoneNumber(phone);
        preferences.setToken(token);
        preferences.setSessionId(data.getString("sessionid"));
        preferences.setMembershipTypeId(data.getString("membershipid"));
        preferences.setMembershipTypeName(data.getString("membership"));
        preferences.setMembershipExpiryDate(data.getLong("membership_expiry"));
        preferences.setFirstName(firstName);
        preferences.setLastName(lastName);
        return token;
    }

    /** Posts name/value pairs through the app's HttpAppRequest and returns the reply's data, which must be SUCCESS. */
    public static JSONObject post(String endpoint, String... pairs) throws Exception {
        HashMap<String, AppParam> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            AppParam param = new AppParam();
            param.csParam = pairs[i + 1];
            params.put(pairs[i], param);
        }
        AppResponse response = new HttpAppRequest(RuntimeEnvironment.getApplication())
                .postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + endpoint, params, true);
        JSONObject reply = new JSONObject(response.getContentData());
        assertEquals(endpoint + ": " + reply, APIErrorCodes.SUCCESS, reply.getInt("success"));
        return reply.optJSONObject("data");
    }

    /**
     * Runs the main looper while the app's worker threads talk to the backend, until cond holds. A
     * condition that throws (a view or row not there yet) counts as not holding yet.
     */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Throwable notYet = null;
            try {
                if (cond.getAsBoolean()) return;
            } catch (RuntimeException | AssertionError e) {
                notYet = e;
            }
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what, notYet);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed work (splash timers, countdowns) run by moving the main looper's clock. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Builds and resumes the activity that `from` started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands the result of a finished activity back to the one that started it, as the system does. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Starts the manifest's launcher as the host does and returns it. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher in the manifest", launcher);
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    /** Launches the app and follows the splash (3 s) to the home screen, as a user sees it. */
    public static HomeScreen launchToHome() throws ClassNotFoundException {
        Activity splash = launch();
        advance(Duration.ofSeconds(3));
        return follow(splash, HomeScreen.class);
    }

    /** Launches the app to the home screen and waits until home.json's reply shows the city. */
    public static HomeScreen launchToLoadedHome() throws ClassNotFoundException {
        HomeScreen home = launchToHome();
        waitFor("the home screen's city", () -> texts(home.getWindow().getDecorView()).contains("الرياض"));
        return home;
    }

    /**
     * The first fragment of that class in fm or, depth first, under its fragments' own managers;
     * null when there is none.
     */
    public static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? findFragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The fragment of that class anywhere on the screen (see findFragment); fails when there is none. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> cls) {
        T found = findFragment(screen.getSupportFragmentManager(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName());
        return found;
    }

    /** Runs the main looper until a dialog holding a view with this id is showing, and returns it. */
    public static Dialog waitForDialog(String what, int viewId) {
        waitFor(what, () -> showingDialog(viewId) != null);
        return showingDialog(viewId);
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    public static Dialog showingDialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        return null;
    }

    /** The newest message box on screen (an AlertDialog that is showing, progress dialogs left out), or null. */
    public static AlertDialog messageBox() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing())
                return (AlertDialog) shown.get(i);
        return null;
    }

    /** The message of the newest message box on screen (see messageBox), or null when none is showing. */
    public static String lastMessage() {
        AlertDialog box = messageBox();
        return box == null ? null : String.valueOf(shadowOf(box).getMessage());
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in the dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether v is, or holds, a TextView showing exactly this text (on screen or not). */
    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The texts of the TextViews under root that are shown on the screen, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
