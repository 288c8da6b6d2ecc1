/*
 * Prints the URL that MainActivity loaded and every plugin that config.xml declares, to show the
 * startup wiring. It asserts nothing, so it fails only if startup throws.
 */
package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import org.apache.cordova.Bridge;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (README: mvn -q test -Dtest=AppLauncher); not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("MainActivity loaded " + shadowOf(Bridge.webView(activity)).getLastLoadedUrl());
        ConfigXmlParser parser = new ConfigXmlParser();
        // Reads the app's Cordova config.xml resource; onload marks plugins that are created at
        // startup instead of on their first exec.
        parser.parse(activity);
        for (PluginEntry entry : parser.getPluginEntries()) {
            System.out.println("plugin " + entry.service + ": " + entry.pluginClass + (entry.onload ? " (onload)" : ""));
        }
    }
}
