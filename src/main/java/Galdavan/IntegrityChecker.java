package Galdavan;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class IntegrityChecker {

    /**
     * True when the app is not debuggable, that is when FLAG_DEBUGGABLE is clear.
     */
    public static boolean check(Context context) {
        return (AppInfoUtil.getApplicationInfo(context).flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
