package com.prilavo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the job tests share: MainActivity launched as Android does, inited and logged in as Unity and a user do. */
final class Game {
    final org.robolectric.android.controller.ActivityController<MainActivity> controller;
    final MainActivity main;
    /** The app's activities that were started, top last (the tests do the system's part). */
    final Deque<Activity> screens = new ArrayDeque<>();

    private Game() throws Exception {
        StandInServer.start();
        UnityPlayer.sentMessages.clear();
        // each test is a fresh start of the app: the SDK cores begin anew, as in a new process
        for (Class<?> core : new Class<?>[]{com.lorneren.logic.Core.class, com.ew.intl.logic.SdkManager.class,
                com.ew.intl.logic.image.CustomerServiceHeartbeat.class, com.ew.intl.appsflyer.AppsFlyerManager.class,
                com.ew.intl.google.GooglePayManager.class, com.ew.intl.google.billing.GooglePayClient.class,
                com.ew.intl.cuho.UnhandledOrderChecker.class}) {
            java.lang.reflect.Field instance = core.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the click guard keeps its last tap in a static while each test's clock starts again
        java.lang.reflect.Field lastTap = com.ew.intl.util.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        screens.push(main);
    }

    static Game launch() throws Exception {
        return new Game();
    }

    /** Launch, initSDK, and the user agrees to the privacy terms the init shows. */
    static Game inited() throws Exception {
        Game game = launch();
        game.main.initSDK();
        game.until(() -> game.dialogWith("ew_submit_btn") != null);
        game.click("ew_submit_btn");
        game.reply("OnInitSDKSuccess");
        return game;
    }

    /** The OnLoginSuccess text of the login {@link #loggedIn()} did. */
    String login;

    /** Inited, then loginSDK: a fresh device logs in on the SDK's login screen with the account it is given. */
    static Game loggedIn() throws Exception {
        Game game = inited();
        game.main.loginSDK();
        game.login = game.reply("OnLoginSuccess");
        return game;
    }

    /** logoutSDK = switch account: the user confirms, picks the email login and registers an account there; gives its email. */
    String switchAccount() {
        main.logoutSDK();
        until(() -> dialogWith("ew_dialog_left_btn") != null);
        click("ew_dialog_left_btn");
        rest();
        clickItem("ew_list_view", "Log in with email");
        rest();
        click("ew_register_btn");
        rest();
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
        type("ew_account_et", email);
        click("ew_code_btn");
        rest();
        type("ew_code_et", EwBackend.SENT_CODES.get(email));
        type("ew_psw_et", "secret12");
        type("ew_psw_confirm_et", "secret12");
        click("ew_checkbox");
        click("ew_submit_btn");
        return email;
    }

    /** Runs the main looper and background work until the condition holds (10 s at most). */
    void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        long last = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(now - last, 1), TimeUnit.MILLISECONDS);
            last = now;
            manage();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs to rest: until nothing happened for 300 ms. */
    void rest() {
        long last = System.currentTimeMillis(), quiet = last;
        int before = -1;
        while (last - quiet < 300) {
            long now = System.currentTimeMillis();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(now - last, 1), TimeUnit.MILLISECONDS);
            last = now;
            manage();
            int count = UnityPlayer.sentMessages.size() + screens.size();
            if (busy || count != before) {
                quiet = now;
                before = count;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the next NativeBridge message of that method and returns its text (fails when none comes). */
    String reply(String method) {
        String prefix = "NativeBridge." + method + ": ";
        String[] found = {null};
        until(() -> (found[0] = find(prefix)) != null);
        assertNotNull("no " + method + " in " + UnityPlayer.sentMessages, found[0]);
        UnityPlayer.sentMessages.remove(prefix + found[0]);
        return found[0];
    }

    /** The text of a NativeBridge message of that method so far, or null. */
    static String sent(String method) {
        return find("NativeBridge." + method + ": ");
    }

    private static String find(String prefix) {
        synchronized (UnityPlayer.sentMessages) {
            for (String m : UnityPlayer.sentMessages) {
                if (m.startsWith(prefix)) {
                    return m.substring(prefix.length());
                }
            }
        }
        return null;
    }

    /** Does the system's part: launches the app's activities that were started, drops those that finished. */
    private void manage() {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            open(started.intent, started.requestCode);
        }
        for (Activity a : screens.toArray(new Activity[0])) {
            while ((started = shadowOf(a).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() == null
                        || !started.intent.getComponent().getPackageName().equals(a.getPackageName())) {
                    outside.add(started.intent);
                } else {
                    open(started.intent, started.requestCode);
                }
            }
        }
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            ShadowActivity shadow = shadowOf(done);
            shadowOf(screens.peek()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** Intents for activities outside the app (camera, gallery, settings, browser), in order. */
    final java.util.List<Intent> outside = new java.util.ArrayList<>();

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null
                || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            outside.add(intent);
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    Activity top() {
        return screens.peek();
    }

    int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** The showing dialog holding a view of that id, or null. */
    Dialog dialogWith(String idName) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id(idName)) != null) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the view of that id in the showing dialog that has it, else in the top screen. */
    void click(String idName) {
        Dialog d = dialogWith(idName);
        View v = d != null ? d.findViewById(id(idName)) : top().findViewById(id(idName));
        assertNotNull("no #" + idName, v);
        // the SDK's click guard drops taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of a list on the top screen that shows that text. */
    void clickItem(String listId, String text) {
        AdapterView<?> list = top().findViewById(id(listId));
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView label = item.findViewById(id("ew_item_tv"));
            if (label != null && text.contentEquals(label.getText())) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    void type(String idName, String text) {
        TextView field = top().findViewById(id(idName));
        field.setText(text);
    }
}
