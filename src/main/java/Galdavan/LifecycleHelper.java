package Galdavan;

import android.app.Activity;
import android.content.Context;

public class LifecycleHelper {

    /**
     * Returns whether the given context passes AppInfoUtil.verifyApp, or false when the flag is negative.
     */
    public static boolean isEligible(Object environment) {
        if (StringDecoder.nextFlag() >= 0) {
            // The cast runs only when the flag is non-negative, so a non-Context argument throws
            // ClassCastException only on that path.
            return AppInfoUtil.verifyApp((Context) environment);
        }
        return false;
    }

    /**
     * Prints the state and a decoded value depending on the current flags.
     */
    public static void report(int state) {
        if (StringDecoder.nextFlag() > 0) {
            System.out.println(state);
        }
        if (StringDecoder.nextInt() >= 0) {
            Integer value = Integer.decode(StringDecoder.decodeString("oX4pCbcJ3XkcFgHymV"));
            System.out.println(value);
        }
    }

    /**
     * Reports only when the activity is not eligible.
     */
    public static void handle(Activity activity) {
        int status = isEligible(activity) ? 1 : 0;
        // status is always 0 here, so report always receives 0.
        if (status == 0) {
            report(status);
        }
    }
}
