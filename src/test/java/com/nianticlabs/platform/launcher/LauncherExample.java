/*
 * Runs the start-up path once under Robolectric. It initializes the activity, takes the plugin
 * through its lifecycle and configuration, builds one intent from system properties and hands it
 * over, then pauses and stops the plugin. If no properties are set, the intent has no action, data
 * or extras.
 */
package com.nianticlabs.platform.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrarix.platform.omni.OmniPushNotificationListenerService;

import Galdavan.ActivityInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the launcher's part for the plugin and hands it the intent given on the command line,
 * -Dlink=URI (an opened link) or -Dtype=... -Dmetadata=... (an opened notification's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void run() {
        // Routing log output to standard output makes the "UnityPlayer" messages visible on the
        // console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityInitializer.initActivity(activity);

        OmniPushNotificationListenerService plugin = new OmniPushNotificationListenerService();
        plugin.context = activity;
        plugin.onCreate(null);
        plugin.onStart();
        plugin.onResume();
        plugin.configurePushNotificationListener("PushListener", "OnPushOpened", activity);

        Intent intent = new Intent();
        String link = System.getProperty("link");
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        // Only properties that are set become extras, so a link and notification extras can be
        // given alone or together.
        for (String key : new String[] {"type", "metadata"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        plugin.onNewIntent(intent);
        plugin.onPause();
        plugin.onStop();
    }
}
