/*
 * Robolectric tests of MainActivity covering startup, the JS callback broadcast, volume keys while
 * publishing, the install path on return and cleanup on destroy. Each test builds its own activity
 * and reads results from shadows and from the web view's last loaded URL.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.zhixueyun.commonlib.RequestCodeConstants;
import com.zhixueyun.commonlib.utils.ApkDownloader;

import org.apache.cordova.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // An empty intent carries no cdvStartInBackground extra, so the activity stays in front.
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private static String callback(MainActivity activity, String func, String msg) {
        activity.sendBroadcast(new Intent("com.js.callback").putExtra("js_func", func).putExtra("js_msg", msg));
        // Idling the main looper lets the broadcast receiver run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(Bridge.webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheStartPageAndEncryptsDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file must be in the app's external Downloads folder before start, so that the
        // activity finds it and encrypts it.
        File download = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "course.pdf");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write("lesson".getBytes());
        }
        MainActivity activity = start();
        assertEquals("https://localhost/index.html", shadowOf(Bridge.webView(activity)).getLastLoadedUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        File encrypted = new File(download.getPath() + ".enc");
        // Encryption runs off the main thread, so the test polls up to 250 × 20 ms = 5 s for the
        // plain file to disappear.
        for (int i = 0; i < 250 && download.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(download.exists());
        // The 6-byte "lesson" must come out longer once encrypted.
        assertTrue(encrypted.length() > "lesson".length());

        Intent background = new Intent().putExtra("cdvStartInBackground", true);
        MainActivity inBackground = Robolectric.buildActivity(MainActivity.class, background).setup().get();
        // With cdvStartInBackground true, the activity moves its task to the back.
        assertTrue(shadowOf(inBackground).isTaskMovedToBack());
    }

    @Test
    public void jsCallbackBroadcastRunsTheFunctionInTheWebView() {
        MainActivity activity = start();
        // "a.b" is split on dots into window["a"]["b"], and a JSON message is passed as it is.
        assertEquals("javascript:window[\"a\"][\"b\"]({\"x\":1})", callback(activity, "a.b", "{\"x\":1}"));
        // A message that is not JSON is quoted with escapes: hi" becomes "hi\"".
        assertEquals("javascript:window[\"a\"][\"b\"](\"hi\\\"\")", callback(activity, "a.b", "hi\""));
        // A blank message gives a call with no argument.
        assertEquals("javascript:window[\"a\"][\"b\"]()", callback(activity, "a.b", " "));
    }

    @Test
    public void volumeKeysChangeTheVolumeOnlyWhilePublishing() {
        MainActivity activity = start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        // The level is read back after setting it, since the device may adjust it; the checks
        // compare against that value.
        int volume = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Before the publish broadcast, volume up leaves the voice-call stream unchanged.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        // The publish broadcast with qnrtc true turns the handling on; after it, one press raises
        // the level by one.
        activity.sendBroadcast(new Intent("com.qnrtc.publish").putExtra("qnrtc", true));
        shadowOf(Looper.getMainLooper()).idle();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void backFromInstallPermissionStartsTheInstall() throws IOException {
        MainActivity activity = start();
        // With no APK file present, nothing is started.
        activity.onActivityResult(RequestCodeConstants.INSTALL_CODE, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An APK named ApkDownloader.APK_NAME in the external files folder makes the same result
        // start the installer.
        new File(activity.getExternalFilesDir(null), ApkDownloader.APK_NAME).createNewFile();
        activity.onActivityResult(RequestCodeConstants.INSTALL_CODE, 0, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void destroyDropsTheBroadcastRegistrations() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controller.get();
        // Kept from before destroy, to compare with the instance after it.
        ApkDownloader downloader = ApkDownloader.getInstance();
        controller.pause().stop().destroy();
        // Destroy drops the downloader singleton, so getInstance then creates a new one.
        assertNotEquals(downloader, ApkDownloader.getInstance());
        String url = callback(activity, "a.b", "1");
        // Once the receiver is unregistered, the callback broadcast no longer loads a javascript:
        // URL.
        assertFalse(url, url.startsWith("javascript:"));
    }
}
