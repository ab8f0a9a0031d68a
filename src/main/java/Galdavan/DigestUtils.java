/*
 * Casting wrappers for integer parsing, hex encoding, hash codes, suffix tests and digest lookup,
 * with getDigest rethrowing NoSuchAlgorithmException unchecked.
 */
package Galdavan;

import java.security.MessageDigest;

@SuppressWarnings("ALL")
public class DigestUtils {

    public static boolean enabled = true;

    public static boolean isEnabled() {
        // Returns true whatever the enabled field holds.
        return true;
    }

    public static int parseInt(final Object number) {
        // Throws NumberFormatException for null, empty or non-numeric text.
        return Integer.parseInt(((String) number));
    }

    public static String toHexString(final Object in) {
        return Obfuscation.toHexString((byte[]) in);
    }

    public static int hashCodeOf(final Object in) {
        // A null argument throws NullPointerException.
        return in.hashCode();
    }

    public static boolean endsWith(final Object subject, final Object arg) {
        return ((String) subject).endsWith(((String) arg));
    }

    public static MessageDigest getDigest(final Object s) {
        try {
            return MessageDigest.getInstance((String) s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
