/*
 * Hex-encodes bytes, hashes a string to a hex digest, and wraps Log, File, Context, String and
 * StringBuilder calls behind Object-typed parameters. hash builds the digest algorithm name from
 * encodedShorts and three keys from Decoder, feeds the token bytes to MessageDigest, then passes
 * the digest to toHexString.
 */
package Galdavan;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;

public class Obfuscation {

    public static int count = 6;

    /**
     * Encoded digest algorithm name, read only by hash through Decoder.decode.
     */
    private static final short[] encodedShorts = {0x0CE5, 0x0CEC, 0x0C9D};

    public static String toHexString(final byte[] bytes) {
        final int length = bytes.length;
        if (length > 0) {
            // Capacity equals the byte count, half the final length; the builder grows as needed.
            final StringBuilder stringBuilder = new StringBuilder(bytes.length);
            for (int i = 0; i < bytes.length; ++i){
                // Masking maps a negative byte into 0..255, e.g. (byte) -1 becomes 255 and renders
                // as ff rather than ffffffff.
                final String hex = toHex(bytes[i] & 0xFF);
                // Values below 16 give one digit, e.g. 10 gives a, so a leading 0 keeps each byte
                // two characters wide.
                final boolean pad = hex.length() < 2;
                if (pad) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        }
        // An empty array yields an empty string.
        return "";
    }

    public static String toHex(final int byteToHex) {
        return Integer.toHexString(byteToHex);
    }

    public static String hash(final String token) {
        final MessageDigest md;
        try {
            // The digest algorithm name is stored encoded.
            final int key3 = Decoder.decodeKey("\u06da\u06eb\u06e5");
            final int key1 = Decoder.decodeKey("\u06e0\u06d8\u06e0");
            final int key2 = Decoder.decodeKey("\u06d7\u06e0\u06d7");
            md = MessageDigest.getInstance(Decoder.decode(encodedShorts, key1 ^ 0x1aa9e8, key2 ^ 0x1a890d, key3 ^ 0x1a991c));
            // Uses the platform default charset, so non-ASCII tokens can hash differently across
            // devices.
            md.update(token.getBytes());
        } catch (Exception e) {
            // A decoding or digest lookup exception is swallowed and reported as an empty string.
            return "";
        }
        return toHexString(md.digest());
    }

    public static boolean isValid(final Object signature) {
        return Decoder.check((String) signature);
    }

    public static int getCode() {
        return 18;
    }

    public static int logError(final Object tag, final Object message) {
        return Log.e((String) tag, (String) message);
    }

    public static String getAbsolutePath(final Object file) {
        return ((File) file).getAbsolutePath();
    }

    public static StringBuilder appendInt(final Object builder, final int value) {
        return ((StringBuilder) builder).append(value);
    }

    public static boolean matches(final Object first, final Object second) {
        return StringChecks.matches((String) first, (String) second);
    }

    public static String getPackageName(final Object context) {
        return ((Context) context).getPackageName();
    }

    public static boolean contains(final Object subject, final Object arg) {
        return ((String) subject).contains((CharSequence) arg);
    }

    public static StringBuilder append(final Object builder, final Object text) {
        return ((StringBuilder) builder).append((String) text);
    }

    public static void printStackTrace(final Object exception) {
        ((Exception) exception).printStackTrace();
    }

}
