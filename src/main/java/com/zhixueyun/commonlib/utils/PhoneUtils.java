/*
 * Collects device helpers for the activities. They cover a root check that looks for an su binary
 * in common directories, and a switch to a transparent status bar drawn over the content. They
 * also map the volume keys to the voice-call stream, and request whichever of the camera,
 * microphone and storage permissions are still missing. The methods share no state besides the two
 * constant arrays.
 */
package com.zhixueyun.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {
    /**
     * Each entry ends with a slash, so appending su gives a full path such as /system/bin/su.
     */
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/",
            "/vendor/bin/", "/su/bin/", "/data/local/xbin/", "/data/local/bin/"};
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //检测是否root，已root时提示
    public static void getRootStatus(Activity activity) {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                ToastUtils.show(activity, "当前设备已root，请注意账号和数据安全");
                // One hit is enough, so the warning is shown once rather than once per directory.
                return;
            }
        }
    }

    //沉浸式状态栏：状态栏透明，页面铺到状态栏下
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it would override the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags lay the content out under the status bar and keep the insets stable when the
        // bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //音量键调节通话音量（推流使用的音频流）
    public static void keyVolumeOption(Activity activity, int keyCode) {
        int direction;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            direction = AudioManager.ADJUST_RAISE;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            direction = AudioManager.ADJUST_LOWER;
        } else {
            // Any other key changes nothing, so the caller still has to handle it.
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI shows the system volume panel for the change.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * True when camera, audio and storage are granted; otherwise asks for the missing ones with requestCode.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Example: if the camera is granted but audio and storage are not, the list holds
                // two entries and only those two are requested.
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult with this
        // requestCode; false means the caller should wait for it.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
