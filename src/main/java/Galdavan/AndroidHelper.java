package Galdavan;

import android.app.Activity;

public class AndroidHelper {

    /**
     * Runs the activity's verification and report.
     */
    public static void setup(Activity activity) {
        LifecycleHelper.handle(activity);
    }

    /**
     * An empty name.
     */
    public static String nextName() {
        return "";
    }
}
