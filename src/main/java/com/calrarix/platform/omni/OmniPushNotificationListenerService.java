/*
 * Relays push-notification and deep-link payloads from Android intents to a Unity object through
 * UnitySendMessage. The Unity target and the latest payload are both kept in a private
 * SharedPreferences file, so they outlive this instance. configurePushNotificationListener stores
 * the target and replays any cached payload. onNewIntent restores a missing target from
 * preferences, then onPushOpened turns the intent into a string, caches it and forwards it.
 * recordDataInvoked clears the cache once Unity has handled the payload, so later configure calls
 * stop replaying it.
 */
package com.calrarix.platform.omni;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.nianticlabs.platform.launcher.NianticPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class OmniPushNotificationListenerService extends NianticPlugin {
    public static final String TAG = "OmniPushNotificationListenerService";

    /**
     * The first four constants are the preferences file name and its keys: the stored target
     * object, method and last payload.
     */
    public static final String PUSH_NOTIFICATION_LISTENER_OBJECT_KEY   = "OmniPushNotificationListenerObject";
    public static final String PUSH_NOTIFICATION_LISTENER_METHOD_KEY   = "OmniPushNotificationListenerMethod";
    public static final String PUSH_NOTIFICATION_LISTENER_CACHED_JSON_KEY = "OmniPushNotificationListenerCachedJSON";
    public static final String PUSH_NOTIFICATION_SHARED_DATA_KEY       = "OmniPushNotificationListenerServicePreferences";
    /**
     * These are the JSON field names; "type" and "metadata" are also the bundle extra keys read by
     * parseNotificationLinkInfo.
     */
    public static final String PUSH_NOTIFICATION_JSON_OPENED_KEY       = "pushOpened";
    public static final String PUSH_NOTIFICATION_JSON_TYPE_KEY         = "type";
    public static final String PUSH_NOTIFICATION_JSON_METADATA_KEY     = "metadata";

    /**
     * Null until configure runs or onNewIntent restores them, and an empty string when restored
     * with nothing saved.
     */
    private String pushNotificationListenerObject;
    private String pushNotificationListenerMethod;

    /**
     * This will configure this listener class to send native notifications to Unity.
     *
     * @param objectName object which receives the message
     * @param methodName receiving method of the above object
     */
    public void configurePushNotificationListener(String objectName, String methodName, Context context) {
        this.pushNotificationListenerObject = objectName;
        this.pushNotificationListenerMethod = methodName;
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_NOTIFICATION_SHARED_DATA_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_NOTIFICATION_LISTENER_OBJECT_KEY, pushNotificationListenerObject);
        editor.putString(PUSH_NOTIFICATION_LISTENER_METHOD_KEY, pushNotificationListenerMethod);

        // A payload cached by an earlier onPushOpened and not yet cleared is sent at once to the
        // new target. It is not cleared here, so every configure call resends it until
        // recordDataInvoked runs.
        final String cachedUnityData = sharedPreferences.getString(PUSH_NOTIFICATION_LISTENER_CACHED_JSON_KEY, "");
        if(cachedUnityData != null && !cachedUnityData.isEmpty()){
            UnityPlayer.UnitySendMessage(pushNotificationListenerObject, pushNotificationListenerMethod, cachedUnityData);
        }
        editor.apply();
    }

    public void recordDataInvoked(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_NOTIFICATION_SHARED_DATA_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // An empty string counts as no payload for both the replay check in configure and the
        // caching check in onPushOpened.
        editor.putString(PUSH_NOTIFICATION_LISTENER_CACHED_JSON_KEY, "");
        editor.apply();
    }

    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
        if(icicle != null){
            Log.v(TAG, "Bundle:" + icicle);
        }

        if(context != null){
            Log.v(TAG, "context:" + context);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * This method gets called when the notification/url is clicked from an external source.
     * At this point we cache the data in sharedPreferences, and send the json result to UnitySendMessage
     * The user is responsible for picking up this event in C#.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_NOTIFICATION_SHARED_DATA_KEY, Context.MODE_PRIVATE);

        // if we don't have a reference to our methods in the unity application, restore them from the saved preferences.
        if(pushNotificationListenerObject == null && pushNotificationListenerMethod == null){
            pushNotificationListenerObject = sharedPreferences.getString(PUSH_NOTIFICATION_LISTENER_OBJECT_KEY, "");
            pushNotificationListenerMethod = sharedPreferences.getString(PUSH_NOTIFICATION_LISTENER_METHOD_KEY, "");
        }
        onPushOpened(intent);
    }

    private void onPushOpened(final Intent intent) {
        final Bundle bundle = intent.getExtras();

        String notificationBundleInfo;
        // A VIEW intent is a deep link, and its raw data URI string is passed on unchanged rather
        // than wrapped in JSON. Any other intent has its extras converted to JSON.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            notificationBundleInfo = intent.getDataString();

        } else {
            notificationBundleInfo = parseNotificationLinkInfo(bundle);
        }

        final SharedPreferences.Editor editor = context.getSharedPreferences(PUSH_NOTIFICATION_SHARED_DATA_KEY, Context.MODE_PRIVATE).edit();
        // A null or empty payload leaves the earlier cache as it is. A non-empty one overwrites
        // it, so only the latest payload is kept for replay.
        if(notificationBundleInfo != null && !notificationBundleInfo.isEmpty()){
            editor.putString(PUSH_NOTIFICATION_LISTENER_CACHED_JSON_KEY, notificationBundleInfo);
            if (!pushNotificationListenerObject.isEmpty() && !pushNotificationListenerMethod.isEmpty()) {
                UnityPlayer.UnitySendMessage(pushNotificationListenerObject, pushNotificationListenerMethod, notificationBundleInfo);
            }
        }
        editor.apply();
    }

    // Parse the notification link info from a bundle.  Return null if no notification info was
    // found.
    private String parseNotificationLinkInfo(Bundle b)  {
        try {
            if (b == null)
            {
                return null;
            }
            final JSONObject jsonObject = new JSONObject();
            // getString returns null for an absent extra, and JSONObject.put with a null value
            // drops the key. For example, extras type="friend" with no metadata give
            // {"type":"friend","pushOpened":"true"}.
            jsonObject.put(PUSH_NOTIFICATION_JSON_TYPE_KEY, b.getString(PUSH_NOTIFICATION_JSON_TYPE_KEY));
            jsonObject.put(PUSH_NOTIFICATION_JSON_METADATA_KEY, b.getString(PUSH_NOTIFICATION_JSON_METADATA_KEY));
            // pushOpened is stored as the string "true", not a JSON boolean.
            jsonObject.put(PUSH_NOTIFICATION_JSON_OPENED_KEY,"true");
            return jsonObject.toString();
        }  catch(Exception e) {
            // Any failure is logged and ends in a null return, so onPushOpened treats the intent
            // as carrying no payload.
            Log.e(TAG, "Exception at parseNotificationLinkInfo: " + e);
        }
        return null;
    }
}
