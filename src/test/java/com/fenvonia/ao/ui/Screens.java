package com.fenvonia.ao.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the user does on the dashboard, relationships, hub, history and item screens: tabs, rows, dialogs, the next screen. */
final class Screens {

    private Screens() {
    }

    static Activity next(Activity from) throws Exception {
        AppHost.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 3000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        sOpen.put(controller.get(), controller);
        AppHost.runUntil(() -> false, 1500);
        return controller.get();
    }

    /** The user leaves the screen (back). */
    static void close(Activity screen) throws Exception {
        sOpen.remove(screen).pause().stop().destroy();
        AppHost.runUntil(() -> false, 500);
    }

    /** The user leaves the screen on top: the one below gets its result and comes to the front again. */
    static void back(Activity top, Activity below) throws Exception {
        shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        close(top);
        sOpen.get(below).pause().stop().restart().resume();
        AppHost.runUntil(() -> false, 500);
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> sOpen = new java.util.HashMap<>();

    /** Main screen, Relationships tab, the row with this name. */
    static Activity openHub(Activity main, int filter, String name) throws Exception {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        main.findViewById(filter).performClick();
        AppHost.runUntil(() -> false, 800);
        View row = row(main.findViewById(filter == R.id.rbtn_colleagues ? R.id.rv_relationships : R.id.elv_relationships), name);
        row.performClick();
        return next(main);
    }

    /** The list laid out tall enough to show every row; the row holding this text, or null. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The action button (in the hub's bar) whose label is this text, or null. */
    static View label(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.getParent() instanceof View
                && ((View) root.getParent()).hasOnClickListeners()) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null && found.getVisibility() == View.VISIBLE) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the server replacement holds, asked as the logged-in user. */
    static String server(String script, String query) throws Exception {
        java.net.URL url = new java.net.URL(com.fenvonia.ao.StubServer.address() + "/ao_ws/api/" + script + ".php?UserName="
                + com.fenvonia.ao.utils.PrefsUtils.getSystemUserName() + "&AuthToken=" + com.fenvonia.ao.utils.PrefsUtils.getUserAuthToken() + "&" + query);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** What the user does on another device: logs in there and calls the server. */
    static String serverAs(String user, String password, String script, String query) throws Exception {
        String base = com.fenvonia.ao.StubServer.address() + "/ao_ws/api/";
        String login;
        try (java.io.InputStream in = new java.net.URL(base + "authUserLogin.php?CompanyIdent=stayprivatemail&DeviceIdentifier=desk&UserName="
                + user + "&UserPwd=" + password).openStream()) {
            login = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("\"AuthToken\": \"(\\w+)\"").matcher(login);
        token.find();
        try (java.io.InputStream in = new java.net.URL(base + script + ".php?UserName=" + user + "&AuthToken=" + token.group(1) + "&" + query).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Whether one entry of the server's answer holds all these texts. */
    static boolean serverHas(String script, String query, String... texts) {
        try {
            for (String entry : server(script, query).split("\\{")) {
                boolean all = true;
                for (String text : texts) {
                    all &= entry.contains(text);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() throws Exception {
        AppHost.runUntil(() -> false, 200);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        AppHost.runUntil(() -> false, 300);
    }
}
