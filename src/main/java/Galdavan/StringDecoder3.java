package Galdavan;

// The hidden strings stay hidden: decode hands back its input undecoded.
@SuppressWarnings("ALL")
public class StringDecoder3 {

    /**
     * Always positive.
     */
    public static int nextFlag() {
        return 1;
    }

    public static String decode(final String encoded) {
        return encoded;
    }

    public static String asString(final Object buffer) {
        return ((StringBuffer) buffer).toString();
    }

    public static StringBuffer append(final Object buffer, final Object text) {
        return ((StringBuffer) buffer).append((String) text);
    }

    public static char charAt(final Object text, final int index) {
        return ((String) text).charAt(index);
    }
}
