package com.veldetra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.view.LiveActivity;
import com.zxy.gensee.utils.DemoConfig;
import com.zxy.hldx.R;
import com.zxy.studentapp.MainActivity;

import org.apache.cordova.Bridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Drives LivePlugin through the bridge against a local server whose replies follow errorCode,
 * playTerminal, status and lecture, set by each test before startLive.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePluginTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private long errorCode;
    private int playTerminal;
    private int status;
    private String lecture = "false";

    @Before
    public void setUp() {
        // Replies by path, since the plugin's requests come from background threads; any other
        // path, such as the status URL, gets "ok".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/access":
                        return new MockResponse().setBody("{\"uid\":7,\"errorCode\":" + errorCode + "}");
                    // The plugin asks for the detail URL with the live id "l1" appended.
                    case "/detail/l1":
                        return new MockResponse().setBody("{\"attendeeJoinUrl\":\"http://live.example.com/webcast/site/1\","
                                + "\"webCastId\":\"w1\",\"attendeeToken\":\"a1\",\"organizerToken\":\"o1\",\"lecturers\":[],"
                                + "\"playTerminal\":" + playTerminal + ",\"status\":" + status + "}");
                    case "/judge":
                        return new MockResponse().setBody(lecture);
                    default:
                        return new MockResponse().setBody("ok");
                }
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        activity = controller.get();
        // exec and await need the secret from a fresh init.
        Bridge.init(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void exec(String action, String args) {
        Bridge.exec(activity, "LivePlugin", action, args);
    }

    /**
     * The plugin reads its arguments by position: access URL, detail URL, "0", live id, the cookie
     * "sid=s1", the name "Ann", four empty strings, the publish flag, status URL, "u1" and judge
     * URL.
     */
    private void startLive(boolean mobilePublish) {
        exec("startLive", "[\"" + server.url("/access") + "\",\"" + server.url("/detail") + "\",\"0\",\"l1\",\"sid=s1\","
                + "\"Ann\",\"\",\"\",\"\",\"\"," + mobilePublish + ",\"" + server.url("/status") + "\",\"u1\",\""
                + server.url("/judge") + "\"]");
    }

    /**
     * Takes exactly count requests, each within a second, as "METHOD path body;", e.g. "PUT
     * /status status=1;". It fails if a further one arrives within 100 ms.
     */
    private String paths(int count) throws InterruptedException {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < count; i++) {
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            // Every request carries the cookie from the fifth argument.
            assertEquals("sid=s1", request.getHeader("Cookie"));
            paths.append(request.getMethod()).append(' ').append(request.getPath()).append(' ')
                    .append(request.getBody().readUtf8()).append(';');
        }
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
        return paths.toString();
    }

    private View player() {
        return activity.findViewById(R.id.pc_player);
    }

    /** The room answers the join on the main looper. */
    private void awaitPlayer() throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds; it does not fail itself, the assertion
        // after it does.
        for (int i = 0; i < 300 && player().getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private CharSequence video() {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.pc_video)).getChildAt(0)).getText();
    }

    @Test
    public void pcLiveNotStartedSendsTheDetailThenVodToastCollectAndLeave() throws Exception {
        exec("toast", "[\"hello\"]");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // Status 1: the detail is returned to the page, but the player stays hidden until vod.
        status = 1;
        startLive(false);
        Bridge.await(activity, "{\"code\":\"1\",\"data\":{\"attendeeJoinUrl\"");
        assertEquals("GET /access ;GET /detail/l1 ;", paths(2));
        assertEquals(View.GONE, player().getVisibility());

        exec("vod", "[\"\",\"pass\",\"v1\"]");
        assertEquals(View.VISIBLE, player().getVisibility());
        assertEquals("回放 v1", video());
        exec("hideDoc", "[true]");
        assertEquals("暂无文档", ShadowToast.getTextOfLatestToast());
        controller.pause();
        assertEquals("已暂停 v1", video());
        controller.resume();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the player fills the height.
        controller.configurationChange(landscape);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player().getLayoutParams().height);

        exec("getCollect", "[true]");
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.pc_collect)).getText());

        exec("leaveLive", "[]");
        Bridge.await(activity, "{\"code\":\"7\"");
        assertEquals(View.GONE, player().getVisibility());
    }

    @Test
    public void mobilePublishStartsTheLiveScreenAndSyncsTheStatus() throws Exception {
        // With the publish flag the plugin answers code 5, starts the live screen as organizer
        // with token "o1", and reports status 1.
        startLive(true);
        Bridge.await(activity, "{\"code\":\"5\"");
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("publish", false));
        assertEquals("o1", DemoConfig.getIns().getInitParam().getJoinPwd());
        assertEquals("GET /access ;GET /detail/l1 ;PUT /status status=1;", paths(3));

        // Coming back to the main activity reports status 0.
        controller.pause().resume();
        assertEquals("PUT /status status=0;", paths(1));
    }

    @Test
    public void errorCodeStopsWithATip() throws Exception {
        // A non-zero error code stops after the access request, with the code in the tip.
        errorCode = 3;
        startLive(false);
        Bridge.await(activity, "{\"code\":\"0\",\"data\":\"直播访问失败，错误码：3\"}");
        assertEquals("GET /access ;", paths(1));
    }

    @Test
    public void pcLiveAsLecturerJoinsTheRoomChatsAndAsks() throws Exception {
        status = 2;
        // A lecture answer of "true" is asked for after the detail; the room then shows the live
        // video w1.
        lecture = "true";
        startLive(false);
        Bridge.await(activity, "{\"code\":\"1\"");
        awaitPlayer();
        assertEquals("直播 w1", video());
        assertEquals("GET /access ;GET /detail/l1 ;GET /judge ;", paths(3));

        exec("chatLive", "[\"hi all\",\"m1\"]");
        String js = Bridge.await(activity, "\"chatMsg\":\"hi all\"");
        // The chat answer carries uid 7 from the access reply and the name from the arguments.
        assertTrue(js, js.contains("{\"code\":\"3\",\"data\":{\"userInfo\":{\"id\":7,\"name\":\"Ann\"}"));
        exec("qaLive", "[\"why?\"]");
        Bridge.await(activity, "\"question\":\"why?\",\"questionOwner\":\"Ann\"}");
        exec("hideDoc", "[true]");
        assertEquals("暂无文档", ShadowToast.getTextOfLatestToast());

        exec("leaveLive", "[]");
        Bridge.await(activity, "{\"code\":\"7\"");
        assertEquals(View.GONE, player().getVisibility());
    }

    @Test
    public void pcLiveAsWatcherShowsThePlayer() throws Exception {
        status = 2;
        startLive(false);
        awaitPlayer();
        assertEquals("直播 w1", video());
    }
}
