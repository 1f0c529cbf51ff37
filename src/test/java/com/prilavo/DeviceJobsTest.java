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
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.ResultInfo;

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
        assertTrue(game.main.getAndroidVersion() >= 33);
        game.main.openCamera();
        game.rest();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, game.outside.remove(0).getAction());
        game.main.openGallery();
        game.rest();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, game.outside.remove(0).getAction());

        // the gallery hands back a picture
        File picked = new File(game.main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(game.main).receiveResult(new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Success", game.reply("OnPhotoSelected"));
        game.main.cropSelectedPhoto();
        assertEquals("cropped.jpg", game.reply("OnPhotoPicked"));
        File cropped = new File(new File(game.main.getExternalFilesDir(null), "avatars"), "cropped.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(size.outWidth, size.outHeight);
    }

    @Test
    public void deepLinkParamsReachTheGame() throws Exception {
        Game game = Game.inited();
        String p = new JSONObject().put("f", "invite").put("code", "X1").toString();
        Intent view = new Intent(Intent.ACTION_VIEW,
                new Uri.Builder().scheme("calnomexjails").authority("open").appendQueryParameter("p", p).build());
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        game.rest();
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
        Intent settings = game.outside.get(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.calnomex.jails", settings.getDataString());
        Intent notifications = game.outside.get(1);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals("com.calnomex.jails", notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void gameRoutesAreMeasured() throws Exception {
        Game game = Game.inited();
        assertTrue(GameRouteBridge.getGameRoutes(7));
        JSONObject routes = new JSONObject(game.reply("OnGameRoutes"));
        assertEquals(7, routes.getInt("requestId"));
        assertTrue(routes.getBoolean("loaded"));
        assertTrue(GameRouteBridge.getBestGameRoute(8));
        JSONObject best = new JSONObject(game.reply("OnGameRoutes"));
        assertEquals(8, best.getInt("requestId"));
        assertTrue(best.toString(), best.has("key") || best.has("routes"));
    }

    @Test
    public void pushMessageIsShown() throws Exception {
        Game.launch();
        EwFireBaseService service = Robolectric.buildService(EwFireBaseService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Event");
        data.put("body", "Double gems today");
        service.onMessageReceived(new RemoteMessage("m1", data, null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Game.launch().rest();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Double gems today", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void restOfTheSdkApiReachesTheInnerSdk() throws Exception {
        Game game = Game.inited();
        SDKManager sdk = SDKManager.getInstance();
        int other = sdk.getCurrentLanguage(game.main) == 2 ? 3 : 2;
        sdk.changeLanguage(game.main, other);
        assertEquals(other, sdk.getCurrentLanguage(game.main));
        assertEquals(other, com.ew.intl.logic.SdkHelper.getLanguage(game.main));
        Object[] answer = {null};
        sdk.checkUnhandledOrders(game.main, false, (SimpleCallback<ResultInfo<Void>>) result -> answer[0] = result);
        game.until(() -> answer[0] != null);
        assertNotNull(answer[0]);
        assertNotNull(sdk.getPrivacyUrl());
    }
}
