package Galdavan;

@SuppressWarnings("ALL")
public class StringChecks {

    /**
     * A regular-expression match of the whole of first against second.
     */
    public static boolean matches(final String first, final String second) {
        return first.matches(second);
    }
}
