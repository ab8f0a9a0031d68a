package Galdavan;

@SuppressWarnings("ALL")
public class IndexFormatter {

    /**
     * The index in decimal.
     */
    public static String format(final int index) {
        return String.valueOf(index);
    }
}
