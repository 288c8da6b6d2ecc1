package org.apache.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The web page's side of the Cordova bridge in tests: in org.apache.cordova to reach CordovaActivity.appView.
 */
public class Bridge {

    public static CordovaWebView appView(CordovaActivity activity) {
        return activity.appView;
    }

    public static WebView webView(CordovaActivity activity) {
        return (WebView) activity.appView.getView();
    }

    /** What cordova.js does first: prompt("", "gap_init:3") turns the eval bridge on. */
    public static void init(CordovaActivity activity) {
        JsResult.ResultReceiver receiver = result -> { };
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        shadowOf(webView(activity)).getWebChromeClient()
                .onJsPrompt(webView(activity), "https://localhost/index.html", "", "gap_init:3", result);
    }

    /** cordova.exec(success, fail, service, action, args) with the callback id service + "1". */
    public static void exec(CordovaActivity activity, String service, String action, String args) {
        activity.appView.getPluginManager().exec(service, action, service + "1", args);
    }

    /** The script that the bridge ran last, after the main looper has run what is due. */
    public static String js(CordovaActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }
}
