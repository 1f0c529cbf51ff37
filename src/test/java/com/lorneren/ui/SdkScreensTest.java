/*
 * Robolectric tests that open the SDK's own dialog, update, popup and notice screens through the
 * calls a game makes, then drive them by clicking views found by resource name. Each test writes
 * init or user data into DataManager's shared global data, calls a manager, takes the intent it
 * started, builds that activity from the intent and clicks its views. The main looper is idled
 * before callbacks are checked, because the managers post them. Tests that go through a manager
 * call it twice to show that a second call skips the screen and still runs the caller's callback.
 */
package com.lorneren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.PopupData;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupMsg;
import com.lorneren.data.DataManager;
import com.lorneren.logic.PopupManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.logic.UpdateLogic;
import com.lorneren.ui.activity.PopupActivity;
import com.lorneren.ui.activity.UpdateActivity;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The SDK's own dialog and screens, through the calls that open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkScreensTest {
    /**
     * The Robolectric application, used as the context for DataManager, ResUtils lookups and the
     * intents the tests build.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test, so every manager call below sees the same application attached to
        // SdkUtils.
        app = RuntimeEnvironment.getApplication();
        SdkUtils.attachBaseContext(app);
    }

    /**
     * Looks a view up by its resource entry name through ResUtils, so the test needs no generated
     * R ids; its result is used as a TextView.
     */
    private static TextView byName(View root, String name) {
        return ResUtils.findViewByName(root, name);
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndRunsTheTappedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] right = {false};
        // Only the right button gets a listener; with a null third label/listener and a null last
        // argument the dialog is expected to hide its middle button.
        SDKDialog.showTwoButtonDialog(activity, "Title", "Body", "No", null, "Yes", (d, w) -> right[0] = true, null);
        // The dialog is not returned by showTwoButtonDialog, so the test takes the last dialog
        // Robolectric saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searching from the window's decor view covers the title, message and all three buttons
        // of the dialog layout.
        View root = dialog.getWindow().getDecorView();
        assertEquals("Title", byName(root, "super_dialog_title").getText().toString());
        assertEquals("Body", byName(root, "super_dialog_message").getText().toString());
        assertEquals(View.GONE, byName(root, "super_dialog_mid_btn").getVisibility());
        byName(root, "super_dialog_right_btn").performClick();
        assertTrue(right[0]);
    }

    @Test
    public void forcedUpdateOffersExitAndNoUpdateFinishesAtOnce() {
        InnerInitData init = new InnerInitData();
        // An update flag of 0 means no update, and the test expects checkUpdate to hand control
        // straight back: the callback has already run when checkUpdate returns, with no looper
        // idle.
        init.setUpdateFlag(0);
        DataManager.getInstance().getGlobalData(app).setInitData(init);
        boolean[] resumed = {false};
        UpdateLogic.getInstance().checkUpdate(app, v -> resumed[0] = true);
        assertTrue(resumed[0]);

        // UpdateType 1 is the forced case, where the left button reads "Exit" and the screen stays
        // open after setup.
        Intent forced = new Intent(app, UpdateActivity.class).putExtra("UpdateType", 1);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, forced).setup().get();
        assertEquals("Exit", ((TextView) activity.findViewById(ResUtils.getId(app, "super_dialog_left_btn"))).getText().toString());
        assertFalse(activity.isFinishing());

        // With UpdateType 0 the screen finishes during setup, so no dialog stays up.
        Intent optional = new Intent(app, UpdateActivity.class).putExtra("UpdateType", 0);
        assertTrue(Robolectric.buildActivity(UpdateActivity.class, optional).setup().get().isFinishing());
    }

    @Test
    public void popupHiddenByTheUserIsNotShownAgain() throws Exception {
        InnerUserData user = new InnerUserData();
        // The popup is shown for a logged-in user with this openId.
        user.setOpenId("lor-popup");
        DataManager.getInstance().getGlobalData(app).setUserData(user);
        PopupMsg group = new PopupMsg();
        group.setType(1);
        // One popup of id 7 in a type-1 group, with an empty image URL so no image needs loading.
        group.addInfo(PopupInfo.fromJson(new JSONObject().put("id", 7).put("imageUrl", "").put("linkUrl", "http://127.0.0.1/x")));
        PopupData popups = new PopupData();
        popups.addMsg(group);
        InnerInitData init = new InnerInitData();
        init.setPopupData(popups);
        DataManager.getInstance().getGlobalData(app).setInitData(init);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        // Type 1 matches the group's type, so the manager starts PopupActivity on the game
        // activity instead of calling back at once.
        PopupManager.getInstance().showPopup(game, 1, v -> done[0] = true);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class, started).setup();
        PopupActivity screen = controller.get();
        // Under Robolectric this sleep advances the clock 600 ms without blocking, and each click
        // below comes that long after the previous step.
        android.os.SystemClock.sleep(600);
        // Ticking the checkbox before closing is what marks popup 7 as hidden by the user.
        screen.findViewById(ResUtils.getId(app, "super_checkbox_btn")).performClick();
        android.os.SystemClock.sleep(600);
        screen.findViewById(ResUtils.getId(app, "super_close_btn")).performClick();
        // Runs the work posted on close, which finishes the screen and calls the callback given to
        // showPopup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(done[0]);

        boolean[] again = {false};
        // The only popup is now hidden, so the expected outcome is no new activity and an
        // immediate callback.
        PopupManager.getInstance().showPopup(game, 1, v -> again[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing left to show", again[0]);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void noticeShowsUpToItsDailyLimitAndClosingLetsLoginGoOn() {
        InnerInitData init = new InnerInitData();
        // Notice switch on, limit 1, so the notice may be shown once before it is skipped.
        init.setNoticeSwitch(1);
        init.setNoticeShowLimit(1);
        init.setNoticeContent("Maintenance at noon");
        DataManager.getInstance().getGlobalData(app).setInitData(init);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] goOn = {false};
        // Starts NoticeActivity on the game activity; the callback waits until the notice is
        // closed.
        com.lorneren.logic.NoticeManager.getInstance().show(game, v -> goOn[0] = true);
        Intent started = shadowOf(game).getNextStartedActivity();
        com.lorneren.ui.activity.NoticeActivity notice =
                Robolectric.buildActivity(com.lorneren.ui.activity.NoticeActivity.class, started).setup().get();
        assertEquals("Maintenance at noon",
                ((TextView) notice.findViewById(ResUtils.getId(app, "super_notice_content"))).getText().toString());
        // Closing the notice is what lets the login flow go on through the callback.
        notice.findViewById(ResUtils.getId(app, "super_notice_close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goOn[0]);

        boolean[] skipped = {false};
        // The one allowed showing is used up, so no activity starts and the callback runs after
        // the looper idles.
        com.lorneren.logic.NoticeManager.getInstance().show(game, v -> skipped[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skipped[0]);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void popupOnScreenStaysAfterRotation() throws Exception {
        ArrayList<PopupInfo> popups = new ArrayList<>();
        popups.add(PopupInfo.fromJson(new JSONObject().put("id", 8).put("imageUrl", "").put("linkUrl", "http://127.0.0.1/x")));
        // The popup list goes straight into the intent under "PopList", so no manager or user data
        // is involved here.
        Intent intent = new Intent(app, PopupActivity.class).putExtra("PopList", popups);
        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class, intent).setup();
        // Recreating the activity stands for a rotation; the new instance must restore the popup
        // from the intent and stay open.
        controller.recreate();
        assertFalse("the popup is still shown", controller.get().isFinishing());
    }
}
