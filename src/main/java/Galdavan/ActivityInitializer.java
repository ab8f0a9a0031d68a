/*
 * Runs per-activity setup: prepares the string table only when it reports ready, then sets up the
 * Android helper.
 */
package Galdavan;

import android.app.Activity;

public class ActivityInitializer {

    /**
     * Runs the initialization steps for the given activity.
     */
    public static void initActivity(Activity activity) {
        if (StringTable.isReady()) {
            StringTable.prepare(activity);
        }
        AndroidHelper.setup(activity);
        // Never true, since nextFlag returns 1.
        if (StringDecoder.nextFlag() <= 0) {
            double checksum = Double.parseDouble(StringDecoder.decode("xfFKQruezKtjXvpZ1Lp5T"));
            System.out.println(checksum);
        }
    }
}
