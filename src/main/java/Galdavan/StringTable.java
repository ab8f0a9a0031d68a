package Galdavan;

import android.app.Activity;

import java.io.ByteArrayOutputStream;

// The hidden string table is never loaded: isReady reports false and prepare has nothing to load.
@SuppressWarnings("ALL")
public class StringTable {

    public static boolean isReady() {
        return false;
    }

    public static void prepare(final Activity activity) {
    }

    public static double nextRandom() {
        return Math.random();
    }

    public static StringBuffer appendInt(final Object buffer, final int value) {
        return ((StringBuffer) buffer).append(value);
    }

    /**
     * Returns -1 when the character does not occur in the string.
     */
    public static int lookup(final Object in, final char c) {
        return ((String) in).indexOf(c);
    }

    public static void write(final Object out, final int b) {
        ((ByteArrayOutputStream) out).write(b);
    }

    public static byte[] toBytes(final Object out) {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
