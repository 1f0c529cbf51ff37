/*
 * Robolectric tests of the device-facing calls: camera and gallery for the avatar, deep links,
 * settings pages, game routes, push notifications and the remaining SDKManager calls. Intents that
 * leave the app are collected in game.outside and picked out by action with the started helper.
 * Answers come back as Unity message text through game.reply, and game.rest or game.until lets
 * queued work finish before checking.
 */
package com.prilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.ew.intl.firebase.EwFireBaseService;
import com.ew.intl.ui.activity.DeepLinkActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.lorneren.openapi.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Jobs 12, 18, 21-24: avatar photo, deep links, settings, game routes, push, the rest of SDKManager. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void galleryPhotoIsCroppedToTheAvatar() throws Exception {
        Game game = Game.launch();
        // ACTION_PICK_IMAGES, the system photo picker, is an Android 13 (API 33) action, so the
        // test needs that level.
        assertTrue(game.main.getAndroidVersion() >= 33);
        game.main.openCamera();
        game.rest();
        // The camera intent must carry an output target for the photo it takes.
        assertNotNull(started(game, MediaStore.ACTION_IMAGE_CAPTURE).getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        game.main.openGallery();
        game.rest();
        started(game, MediaStore.ACTION_PICK_IMAGES);

        // the gallery hands back a picture
        File picked = new File(game.main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric matches this intent to the pick request and delivers RESULT_OK with the file
        // URI as data.
        shadowOf(game.main).receiveResult(new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Success", game.reply("OnPhotoSelected"));
        game.main.cropSelectedPhoto();
        // Cropping writes cropped.jpg under the external files "avatars" directory and sends that
        // name on OnPhotoPicked.
        assertEquals("cropped.jpg", game.reply("OnPhotoPicked"));
        File cropped = new File(new File(game.main.getExternalFilesDir(null), "avatars"), "cropped.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the image bounds are decoded; equal width and height show that the 40x30 input was
        // cropped to a square.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(size.outWidth, size.outHeight);
    }

    @Test
    public void deepLinkParamsReachTheGame() throws Exception {
        Game game = Game.inited();
        String p = new JSONObject().put("f", "invite").put("code", "X1").toString();
        // The link carries a JSON query parameter "p" whose "f" field is "invite".
        Intent view = new Intent(Intent.ACTION_VIEW,
                new Uri.Builder().scheme("calnomexjails").authority("open").appendQueryParameter("p", p).build());
        // The manifest must route this scheme to DeepLinkActivity, otherwise resolveActivity
        // returns another activity or null.
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        game.rest();
        // The parameter is found under "invite", the value of "f", and its value is the whole "p"
        // string.
        assertTrue(game.main.hasLinkParam("invite"));
        assertEquals(p, game.main.getLinkParam("invite"));
        // an absent key is answered with ""
        assertFalse(game.main.hasLinkParam("nothing"));
        assertEquals("", game.main.getLinkParam("nothing"));
    }

    @Test
    public void settingsPagesOpenOutsideTheApp() throws Exception {
        Game game = Game.launch();
        game.main.openSettings();
        game.main.openNotificationSettings();
        game.rest();
        // The app details page is addressed by a "package:" data URI of the app's package.
        Intent settings = started(game, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:com.calnomex.jails", settings.getDataString());
        Intent notifications = started(game, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The notification page gets the package in the EXTRA_APP_PACKAGE extra rather than in a
        // data URI.
        assertEquals("com.calnomex.jails", notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    /**
     * Returns the first outside intent with the given action, and fails with the full list when
     * none matches, so a wrong action shows what was started.
     */
    private static Intent started(Game game, String action) {
        for (Intent intent : game.outside) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + action + " in " + game.outside);
    }

    @Test
    public void gameRoutesAreMeasured() throws Exception {
        Game game = Game.inited();
        // The route request returns true at once and its answer echoes request id 7 with loaded
        // set.
        assertTrue(GameRouteBridge.getGameRoutes(7));
        JSONObject routes = new JSONObject(game.reply("OnGameRoutes"));
        assertEquals(7, routes.getInt("requestId"));
        assertTrue(routes.getBoolean("loaded"));
        game.rest();
        // Clearing the sent messages keeps the earlier OnGameRoutes answer from being read as the
        // answer to request 8.
        com.unity3d.player.UnityPlayer.sentMessages.clear();
        assertTrue(GameRouteBridge.getBestGameRoute(8));
        JSONObject best = new JSONObject(game.reply("OnGameRoutes"));
        assertEquals(8, best.getInt("requestId"));
        // The best-route answer holds either a "key" or a "routes" entry; the JSON is the failure
        // message.
        assertTrue(best.toString(), best.has("key") || best.has("routes"));
    }

    @Test
    public void pushMessageIsShown() throws Exception {
        Game.launch();
        // The messaging service is built directly and handed a data-only message with a title and
        // a body.
        EwFireBaseService service = Robolectric.buildService(EwFireBaseService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Event");
        data.put("body", "Double gems today");
        service.onMessageReceived(new RemoteMessage("m1", data, null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A second launch followed by rest lets queued work run before the notifications are
        // counted.
        Game.launch().rest();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Exactly one notification is posted, and its content text is the message's body.
        assertEquals("Double gems today", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void restOfTheSdkApiReachesTheInnerSdk() throws Exception {
        Game game = Game.loggedIn();
        SDKManager sdk = SDKManager.getInstance();
        int language = sdk.getCurrentLanguage(game.main);
        // the game's manifest does not turn on several languages: the inner SDK's answer refuses the change
        String[] changed = {null};
        // Asks for language 2, or 3 when 2 is already current, so the request is always a change.
        sdk.changeLanguage(game.main, language == 2 ? 3 : 2, new com.lorneren.openapi.ChangeLanguageCallback() {
            @Override
            public void onChangeLanguageSuccess() {
                changed[0] = "ok";
            }

            @Override
            public void onChangeLanguageFailed(com.lorneren.open.ErrorInfo error) {
                changed[0] = "failed " + error.getErrorCode();
            }
        });
        // The refusal arrives synchronously with error code -100 and the current language is kept.
        assertEquals("failed -100", changed[0]);
        assertEquals(language, sdk.getCurrentLanguage(game.main));
        Object[] answer = {null};
        // The answer is stored only once the user has confirmed the dialog below.
        sdk.checkUnhandledOrders(game.main, false, (com.lorneren.open.SimpleCallback<com.lorneren.open.ResultInfo<Void>>) result -> answer[0] = result);
        // the inner SDK asks the user first; they go on with the check
        game.until(() -> game.dialogWith("ew_dialog_right_btn") != null);
        game.click("ew_dialog_right_btn");
        game.until(() -> answer[0] != null);
        assertNotNull(answer[0]);
        assertNotNull(sdk.getPrivacyUrl());
        // With false the URL is opened outside the app as an ACTION_VIEW intent carrying the same
        // URL.
        sdk.openUrl(game.main, "https://example.com/news", false);
        game.rest();
        assertEquals("https://example.com/news", started(game, Intent.ACTION_VIEW).getDataString());
    }
}
