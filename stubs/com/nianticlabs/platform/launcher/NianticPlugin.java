// Stand-in for the launcher's plugin base class: the launcher that loads plugins is not available.
// It sets context and forwards the activity's callbacks; here they do nothing.
package com.nianticlabs.platform.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NianticPlugin {
    protected Context context;

    public NianticPlugin() {
    }

    public void onCreate(Bundle icicle) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }
}
