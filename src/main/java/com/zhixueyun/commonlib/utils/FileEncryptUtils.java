/*
 * Encrypts each plain file in the app's external Downloads directory on a background thread, and
 * deletes the original once its encrypted copy is written. encryptThread walks the directory on a
 * new thread and passes each file to encrypt. encrypt takes its AES key from key, which generates
 * the key once and then reuses it from private preferences. A fresh random IV is drawn for every
 * file.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the files that the app downloaded: each becomes NAME.enc (AES, the IV first), under a key kept in
 * the app's private preferences.
 */
public class FileEncryptUtils {
    public static final String SUFFIX = ".enc";

    public static void encryptThread(Context context) {
        // The application context is used so the thread does not keep the caller's activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // A null directory, e.g. when external storage is unavailable, or a null listing
            // leaves the loop with nothing to do.
            File[] files = dir == null ? null : dir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Skipping names that already end in .enc keeps a second run from encrypting the
                // copies again; subdirectories are skipped too.
                if (file.isFile() && !file.getName().endsWith(SUFFIX)) {
                    try {
                        encrypt(app, file);
                    } catch (Exception e) {
                        // A failing file is logged and the loop moves on to the next one.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private static void encrypt(Context context, File file) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 16-byte key from key makes this AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(context), "AES"), new IvParameterSpec(iv));
        File encrypted = new File(file.getPath() + SUFFIX);
        try (InputStream in = new FileInputStream(file); FileOutputStream fileOut = new FileOutputStream(encrypted)) {
            fileOut.write(iv);
            OutputStream out = new CipherOutputStream(fileOut, cipher);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Closing the cipher stream writes the final padded block. For example, a 100-byte
            // file gives 112 bytes of ciphertext after the 16-byte IV, 128 bytes in all.
            out.close();
        }
        // Reached only when every write succeeded, since any exception above leaves the method
        // first.
        file.delete();
    }

    /**
     * Synchronized so that two first calls cannot each create and store a different key.
     */
    private static synchronized byte[] key(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("file_encrypt", Context.MODE_PRIVATE);
        String key = preferences.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before any file is encrypted under
            // it; files written under this key need it to be read back.
            preferences.edit().putString("key", key).commit();
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }
}
