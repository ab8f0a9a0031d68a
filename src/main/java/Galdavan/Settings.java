/*
 * Holds a static enabled flag; load returns a fixed constant.
 */
package Galdavan;

@SuppressWarnings("ALL")
public class Settings {

    public static int load() {
        return 40;
    }

    public static boolean enabled;
}
