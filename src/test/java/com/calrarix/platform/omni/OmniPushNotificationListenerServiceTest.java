/*
 * Robolectric tests of OmniPushNotificationListenerService. The service turns an opened link or
 * notification from onNewIntent into a payload, caches it in shared preferences, and sends it to a
 * configured object and method. Sent messages are read back from the "UnityPlayer" log tag in the
 * form "object.method(payload)". The tests show three things: configure saves the names and
 * replays any cached payload, recordDataInvoked clears the cache, and a plugin started later picks
 * up the saved names.
 */
package com.calrarix.platform.omni;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OmniPushNotificationListenerServiceTest {

    private Context app;
    private OmniPushNotificationListenerService plugin;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        plugin = started(app);
    }

    // The launcher sets the plugin's context before it calls onCreate.
    private static OmniPushNotificationListenerService started(Context launcherContext) {
        // The double-brace subclass sets the protected context field in its instance initializer,
        // which runs before onCreate below.
        OmniPushNotificationListenerService plugin = new OmniPushNotificationListenerService() {{
            context = launcherContext;
        }};
        // A null Bundle is passed, and the calls follow the activity order create, start, resume.
        plugin.onCreate(null);
        plugin.onStart();
        plugin.onResume();
        return plugin;
    }

    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        // Only log entries under this tag count as messages sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private SharedPreferences preferences() {
        // The tests read the stored values straight from preferences under the plugin's own keys,
        // not from the plugin's fields.
        return app.getSharedPreferences(OmniPushNotificationListenerService.PUSH_NOTIFICATION_SHARED_DATA_KEY, Context.MODE_PRIVATE);
    }

    private String cached() {
        // Returns null when nothing was ever stored.
        return preferences().getString(OmniPushNotificationListenerService.PUSH_NOTIFICATION_LISTENER_CACHED_JSON_KEY, null);
    }

    private static Intent notification(String type, String metadata) {
        Intent intent = new Intent();
        // Extras are added only when given, so tests can build notifications that lack type or
        // metadata.
        if (type != null) {
            intent.putExtra("type", type);
        }
        if (metadata != null) {
            intent.putExtra("metadata", metadata);
        }
        return intent;
    }

    @Test
    public void configureSavesNamesAndReplaysTheCacheOnEveryCall() {
        plugin.configurePushNotificationListener("Game", "OnPush", app);
        SharedPreferences preferences = preferences();
        assertEquals("Game", preferences.getString(OmniPushNotificationListenerService.PUSH_NOTIFICATION_LISTENER_OBJECT_KEY, null));
        assertEquals("OnPush", preferences.getString(OmniPushNotificationListenerService.PUSH_NOTIFICATION_LISTENER_METHOD_KEY, null));
        // With nothing cached, configuring sends nothing.
        assertEquals(List.of(), sent());

        plugin.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/a")));
        plugin.configurePushNotificationListener("Game", "OnPush", app);
        plugin.configurePushNotificationListener("Other", "OnOther", app);
        // Game was already configured, so the first message comes from onNewIntent itself. The
        // other two are replays by the two configure calls, each going to the names given in that
        // call; sending leaves the cache in place.
        assertEquals(List.of("Game.OnPush(https://example.test/a)", "Game.OnPush(https://example.test/a)",
                "Other.OnOther(https://example.test/a)"), sent());
    }

    @Test
    public void recordDataInvokedEmptiesTheCache() {
        plugin.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/a")));
        // Once the cache is cleared, configure has nothing to replay.
        plugin.recordDataInvoked(app);
        assertEquals("", cached());
        plugin.configurePushNotificationListener("Game", "OnPush", app);
        assertEquals(List.of(), sent());
    }

    @Test
    public void anOpenedLinkIsCachedAndSentAsItsUri() {
        plugin.configurePushNotificationListener("Game", "OnPush", app);
        plugin.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/x?y=1")));
        // For an ACTION_VIEW intent the payload is the URI text, query included.
        assertEquals("https://example.test/x?y=1", cached());
        assertEquals(List.of("Game.OnPush(https://example.test/x?y=1)"), sent());
    }

    @Test
    public void anOpenedNotificationBecomesJsonOfItsExtras() throws Exception {
        plugin.configurePushNotificationListener("Game", "OnPush", app);
        plugin.onNewIntent(notification("gift", "{\"id\":7}"));
        JSONObject json = new JSONObject(cached());
        assertEquals(3, json.length());
        assertEquals("gift", json.getString("type"));
        assertEquals("{\"id\":7}", json.getString("metadata"));
        // pushOpened is stored as the string "true", so get returns a String and not a Boolean.
        assertEquals("true", json.get("pushOpened"));
        assertEquals(List.of("Game.OnPush(" + cached() + ")"), sent());

        // A missing metadata extra is left out of the JSON (two keys), and the new payload
        // replaces the old one.
        plugin.onNewIntent(notification("raid", null));
        json = new JSONObject(cached());
        assertEquals(2, json.length());
        assertEquals("raid", json.getString("type"));

        // No extras: nothing is cached or sent, the previous payload stays.
        String before = cached();
        plugin.onNewIntent(new Intent());
        assertEquals(before, cached());
        // One message per notification so far; the intent without extras added none.
        assertEquals(2, sent().size());
    }

    @Test
    public void anUnconfiguredPluginRestoresTheNamesFromThePreferences() {
        // Never configured on this device: the payload is cached for later but sent to nobody.
        plugin.onNewIntent(notification("gift", null));
        assertEquals(List.of(), sent());

        plugin.configurePushNotificationListener("Game", "OnPush", app);
        plugin.recordDataInvoked(app);
        // The new plugin reads the saved names from preferences, so it sends without being
        // configured again.
        OmniPushNotificationListenerService restarted = started(app);
        restarted.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/b")));
        // The cached gift payload went out when configure replayed it. recordDataInvoked then
        // cleared it, so the restarted plugin sends only the new link.
        assertEquals(List.of("Game.OnPush({\"type\":\"gift\",\"pushOpened\":\"true\"})", "Game.OnPush(https://example.test/b)"), sent());
    }
}
