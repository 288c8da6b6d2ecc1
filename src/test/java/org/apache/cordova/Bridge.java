package org.apache.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The web page's side of the Cordova bridge in tests, through the web view's prompt as cordova.js uses it; in
 * org.apache.cordova to reach CordovaActivity.appView.
 */
public class Bridge {
    /**
     * Returned by gap_init; every exec and poll must carry it.
     */
    private static String secret;
    /**
     * Collects every message across awaits until the next init.
     */
    private static final StringBuilder received = new StringBuilder();

    public static CordovaWebView appView(CordovaActivity activity) {
        return activity.appView;
    }

    public static WebView webView(CordovaActivity activity) {
        return (WebView) activity.appView.getView();
    }

    private static String prompt(CordovaActivity activity, String message, String defaultValue) {
        // The answer is read straight from the result, so the receiver ignores it.
        JsResult.ResultReceiver receiver = result -> { };
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        shadowOf(webView(activity)).getWebChromeClient()
                .onJsPrompt(webView(activity), "https://localhost/index.html", message, defaultValue, result);
        return result.getStringResult();
    }

    /** What cordova.js does first: prompt("", "gap_init:0") turns the bridge on, in its polling mode. */
    public static void init(CordovaActivity activity) {
        // Mode 0 queues answers until the page polls, so await has to poll.
        secret = prompt(activity, "", "gap_init:0");
        received.setLength(0);
    }

    /** cordova.exec(success, fail, service, action, args) with the callback id service + "1". */
    public static void exec(CordovaActivity activity, String service, String action, String args) {
        // Answers ready during the call come back in the prompt's result and are kept too.
        received.append(prompt(activity, args, "gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + service + "1\"]"));
    }

    /**
     * Runs the main looper and polls the page's messages until text is among them (fails after five seconds);
     * returns all that the page received since init, each as "S1" (success, kept) + status, callback id, payload.
     */
    public static String await(CordovaActivity activity, String text) throws InterruptedException {
        // 500 rounds of 10 ms, five seconds.
        for (int i = 0; i < 500 && received.indexOf(text) < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            received.append(prompt(activity, "0", "gap_poll:" + secret));
            Thread.sleep(10);
        }
        if (received.indexOf(text) < 0) {
            throw new AssertionError("the page did not receive " + text + ": " + received);
        }
        return received.toString();
    }
}
