package com.ew.intl.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** What the EW screen tests share: the app pointed at the stand-in server, and the user's hands. */
final class EwScreens {
    static final String APP_ID = "1001";
    static final String SIGN_KEY = "sk-1001";

    private EwScreens() {
    }

    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The click guard keeps its last tap in a static while each test's clock starts again.
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        PrefsUtils.init(app);
        SdkUtils.attachBaseContext(app);
        SdkHelper.setBaseContext(app);
        // The AppsFlyer plugin is not in this build; switched off, AppsFlyerManager runs without it.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putBoolean("ENABLE_APPSFLYER", false);
        StandInServer.start();
        EwBackend.registerApp(APP_ID, SIGN_KEY);
        GlobalData global = DataManager.getInstance().getGlobalData(app);
        global.setAppId(APP_ID);
        global.setSignKey(SIGN_KEY);
        global.setPacketId("p7");
        global.setDebug(false);
        return app;
    }

    /** The SDK's init request, as the game's initSDK makes it; the screens read its answer. */
    static void init(Application app) {
        boolean[] done = {false};
        EwApiClient.initSdk(app, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                done[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> done[0]);
        if (!done[0]) {
            throw new AssertionError("init got no answer");
        }
    }

    /** Registers a plat account on the stand-in and logs it in as the game's account login does. */
    static void registerAndLogIn(Application app, String name, String password) {
        boolean[] done = {false, false};
        EwApiClient.platLoginSimple(name, Md5Utils.md5(password), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData data) {
                done[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> done[0]);
        EwApiClient.loginAccount(app, name, Md5Utils.md5(password), new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                done[1] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> done[1]);
        if (!done[1]) {
            throw new AssertionError("login got no answer");
        }
    }

    static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
    }

    /** Lets the main looper run until the condition holds (the stand-in answers on its own thread). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, String idName) {
        return (T) activity.findViewById(id(idName));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Dialog dialog, String idName) {
        return (T) dialog.findViewById(id(idName));
    }

    static int id(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    static String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    static void type(Activity activity, String idName, String text) {
        TextView field = view(activity, idName);
        field.setText(text);
    }

    static void click(Activity activity, String idName) {
        // ClickUtils drops taps that come within 500 ms of the last; each tap here is a fresh one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = view(activity, idName);
        v.performClick();
        idle();
    }

    static String text(Activity activity, String idName) {
        TextView tv = view(activity, idName);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /** The message of the SDK dialog showing last, or "" when none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView msg = view(dialog, "ew_dialog_message");
        return msg == null ? "" : msg.getText().toString();
    }
}
