package Galdavan;

import java.io.File;

@SuppressWarnings("ALL")
public class Conversions {

    public static int code = 91;

    public static int reset() {
        return -58;
    }


    public static int length(final Object s) {
        return ((String) s).length();
    }

    public static byte[] toBytes(Object s){
        // Uses the platform default charset, so non-ASCII bytes vary with it.
        return ((String) s).getBytes();
    }

    public static String hash(final Object token) {
        return Obfuscation.hash(((String) token));
    }

    public static Boolean boxBoolean(final boolean b) {
        return Boolean.valueOf(b);
    }

    public static File getParentFile(final Object file) {
        return ((File) file).getParentFile();
    }
}
