package Galdavan;

// The hidden strings stay hidden: no key is decoded, decode hands back its input undecoded, check accepts no signature.
@SuppressWarnings("ALL")
public class Decoder {

    public static int decodeKey(final String key) {
        return 0;
    }

    /**
     * The data as characters, undecoded.
     */
    public static String decode(final short[] data, final int start, final int length, final int key) {
        char[] chars = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            chars[i] = (char) data[i];
        }
        return new String(chars);
    }

    /**
     * The expected signature is hidden, so none matches.
     */
    public static boolean check(final String signature) {
        return false;
    }
}
