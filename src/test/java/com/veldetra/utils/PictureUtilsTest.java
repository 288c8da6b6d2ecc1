/*
 * Robolectric tests that drive the PictureUtils Cordova plugin from the page side through Bridge.
 * Each test calls exec, then plays the answer of the image selector or the permission dialog,
 * while a MockWebServer records the uploads, and await polls for what the page receives. Every
 * test starts a fresh MainActivity with the bridge initialized, and the server is shut down
 * afterwards.
 */
package com.veldetra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.hldx.R;
import com.zxy.studentapp.MainActivity;

import org.apache.cordova.Bridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PictureUtilsTest {
    /**
     * Responses are served in the order they are enqueued, one for each request.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Must run after the activity is set up and before any exec, because exec uses the secret
        // that init gets.
        Bridge.init(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void grant() {
        // Grants all three permissions the plugin checks; without this the plugin asks the user
        // instead, as the permission test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The selector that the plugin opened answers with these files (none: backed out). */
    private IntentForResult select(String... names) throws Exception {
        // Takes the plugin's pending selector off the shadow's queue, so a later call sees only
        // activities started after it.
        IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The content "image <name>" lets each upload body be matched to its own file.
                out.write(("image " + name).getBytes());
            }
            paths.add(file.getPath());
        }
        // With no names the result is RESULT_CANCELED, as if the user backed out; the picked paths
        // go back under "outputList".
        shadowOf(activity).receiveResult(selector.intent, names.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("outputList", paths));
        return selector;
    }

    private String upload(String action, String... names) throws Exception {
        grant();
        // The args are the upload URL and 3; the permission test sends 0 in the same place and
        // gets a toast and no selector.
        Bridge.exec(activity, "PictureUtils", action, "[\"" + server.url("/upload") + "\",3]");
        select(names);
        // Waits until callback PictureUtils1 receives the string "0", which ends the uploads.
        String js = Bridge.await(activity, "PictureUtils1 s0");
        for (String name : names) {
            // Expects one request per picked file, in pick order; takeRequest gives null after one
            // second, so a missing upload fails here.
            String body = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
            // Checks both the multipart filename and the bytes written for that file.
            assertTrue(body, body.contains("name=\"file\"; filename=\"" + name + "\"") && body.contains("image " + name));
            // Every photo upload also carries the field cutSize with the value 300,300.
            assertTrue(body, body.contains("name=\"cutSize\"") && body.contains("300,300"));
        }
        return js;
    }

    @Test
    public void photoSingalUploadsThePickedFile() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        String js = upload("photoSingal", "a.png");
        // For a single photo the string "1" reaches the page before "0".
        assertTrue(js, js.indexOf("PictureUtils1 s1") < js.indexOf("PictureUtils1 s0"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void photoMultipleUploadsEachPickedFile() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // One response per file, since two files are picked.
        server.enqueue(new MockResponse().setBody("{}"));
        upload("photoMultiple", "a.png", "b.png");
        assertEquals(2, server.getRequestCount());
    }

    /** The user answers the permission request that the plugin made. */
    private void answerPermissions(int result) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, which shows the plugin asked before it opened a selector.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // The same answer is given for all three permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result, result});
    }

    @Test
    public void photoWithoutPermissionsAsksForThemOrWithMaxZeroOpensNoSelector() throws Exception {
        Bridge.exec(activity, "PictureUtils", "photoSingal", "[\"http://localhost/upload\",3]");
        answerPermissions(PackageManager.PERMISSION_DENIED);
        // After a denial the page gets "4" and no selector opens.
        Bridge.await(activity, "PictureUtils1 s4");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity = Robolectric.setupActivity(MainActivity.class); // the activity takes one request at a time
        Bridge.init(activity);
        Bridge.exec(activity, "PictureUtils", "photoMultiple", "[\"http://localhost/upload\",3]");
        // Granted before answering, so the plugin's own check after the answer also sees the
        // permissions.
        grant();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(ImageSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The earlier selector was already taken off the queue, so the null result belongs to this
        // call with 0, which only shows the too_many_pic toast.
        Bridge.exec(activity, "PictureUtils", "photoSingal", "[\"http://localhost/upload\",0]");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.too_many_pic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPermissionAnswersFourOrFive() throws Exception {
        // Without permissions the page gets "4"; once they are granted it gets "5".
        Bridge.exec(activity, "PictureUtils", "checkPermission", "[]");
        Bridge.await(activity, "PictureUtils1 s4");
        grant();
        Bridge.exec(activity, "PictureUtils", "checkPermission", "[]");
        Bridge.await(activity, "PictureUtils1 s5");
    }

    @Test
    public void videoSingalUploadsThePictureAndPostsTheRecord() throws Exception {
        // urla receives the picture upload and urlb the record post; the other fields are expected
        // back in that post.
        String exam = "[{\"type\":\"2\",\"examId\":\"e1\",\"urla\":\"" + server.url("/a") + "\",\"urlb\":\""
                + server.url("/b") + "\",\"examRecordId\":\"r1\"}]";
        Bridge.exec(activity, "PictureUtils", "videoSingal", exam);
        // Without permissions the plugin starts exactly one activity, with CAMERA_REQUEST_CODE2.
        assertEquals(PictureUtils.CAMERA_REQUEST_CODE2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grant();
        // The attachment id 42 from the first response must come back as attachmentId in the
        // record post.
        server.enqueue(new MockResponse().setBody("[{\"id\":\"42\"}]"));
        server.enqueue(new MockResponse().setBody("ok"));
        Bridge.exec(activity, "PictureUtils", "videoSingal", exam);
        // The selector for this action is opened with the extra video=true.
        assertTrue(select("face.png").intent.getBooleanExtra("video", false));
        // "2" means the picture was uploaded and the record was posted.
        Bridge.await(activity, "PictureUtils1 s2");
        RecordedRequest picture = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/a", picture.getPath());
        // Unlike photo uploads, this one sends no cutSize.
        assertFalse(picture.getBody().readUtf8().contains("cutSize"));
        RecordedRequest record = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/b", record.getPath());
        String form = record.getBody().readUtf8();
        for (String field : new String[]{"examId=e1", "attachmentId=42", "type=2", "examRecordId=r1"}) {
            assertTrue(form, form.contains(field));
        }

        Bridge.exec(activity, "PictureUtils", "videoSingal", exam);
        // Backing out of the selector gives "3".
        select();
        Bridge.await(activity, "PictureUtils1 s3");

        // A 500 on the picture upload ends with "0".
        server.enqueue(new MockResponse().setResponseCode(500));
        Bridge.exec(activity, "PictureUtils", "videoSingal", exam);
        select("face.png");
        Bridge.await(activity, "PictureUtils1 s0");

        Bridge.init(activity); // the page starts again, so only the next "0" counts
        // An empty attachment list also ends with "0".
        server.enqueue(new MockResponse().setBody("[]"));
        Bridge.exec(activity, "PictureUtils", "videoSingal", exam);
        select("face.png");
        Bridge.await(activity, "PictureUtils1 s0");
    }
}
