/*
 * Hands the downloaded update package to the system installer. getInstance lazily creates one
 * shared instance that holds no state. startSetup looks for the APK in the activity's external
 * files directory and starts an install view through a FileProvider URI. release drops the shared
 * instance, so the next getInstance builds a new one.
 */
package com.zhixueyun.commonlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs the APK that the update downloaded (update.apk in the app's external files).
 */
public class ApkDownloader {
    public static final String APK_NAME = "update.apk";
    private static ApkDownloader instance;

    public static synchronized ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    public void startSetup(Activity activity) {
        File apk = new File(activity.getExternalFilesDir(null), APK_NAME);
        if (!apk.exists()) {
            // With no downloaded package, no installer starts and the caller is not told.
            return;
        }
        // The authority must match a FileProvider declared as packageName plus ".fileprovider", or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void release() {
        synchronized (ApkDownloader.class) {
            instance = null;
        }
    }
}
