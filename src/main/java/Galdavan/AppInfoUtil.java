/*
 * Static helpers that each wrap one operation (string hashing, Base64 and digest calls,
 * reflection, XOR string decoding), plus an app check built on top of them. verifyApp takes the
 * base name of the package code path and compares three String.hashCode values derived from it
 * with fixed numbers. It then asks IntegrityChecker and returns true only when all four agree.
 * Most wrappers return exactly what their delegate returns and add calls to Conversions.reset,
 * Settings.load, ClassUtils.prepare, ReflectionUtils.init or constantFour whose results are never
 * used.
 */
package Galdavan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;

public class AppInfoUtil {

    public static boolean ready;
    public static int offset = -80;

    /**
     * Every other member is static, so an instance carries no state of its own; constructing one
     * only triggers Conversions.reset and then Settings.load.
     */
    public AppInfoUtil() {
        Conversions.reset();
        Settings.load();
    }

    // Passes only when the package name matches all three expected hashes and the integrity check succeeds.
    public static boolean verifyApp(Context context) {
        // decision is set to true at only one point, the innermost branch, so every other path
        // through the method returns false.
        boolean decision = false;
        // The name checked comes from the code path found through the context, the installed
        // file's base name, not from anything the caller passes in.
        String packageName = ReflectionUtils.getBaseName(ReflectionUtils.getPackageCodePath(context));
        int expectedPackage = DigestUtils.parseInt("2039583845");
        int packageHash = hashOf(packageName);
        // The first check compares the stored number with packageHash XORed with the hash of a
        // fixed string, so the stored number is not the name's hash itself.
        int maskHash = hashOf("\u05ed\u0daa\u0974");
        boolean packageMatches;
        if (expectedPackage == (packageHash ^ maskHash)) {
            constantFour();
            Settings.load();
            packageMatches = true;
        } else {
            Settings.load();
            constantFour();
            packageMatches = false;
        }
        int expectedJoined = DigestUtils.parseInt("-1841025481");
        // The second check hashes only the part of the name that ClassUtils.substring returns,
        // with a position taken from Conversions.length of a fixed string.
        int joinedHash = hashOf(ClassUtils.substring(packageName, Conversions.length("\u0ae4\u101b\u0733\u04a7\u04e1\u1037")));
        boolean joinedMatches;
        if (expectedJoined == joinedHash) {
            Conversions.reset();
            ReflectionUtils.init();
            Settings.load();
            ReflectionUtils.init();
            joinedMatches = true;
        } else {
            ClassUtils.prepare();
            joinedMatches = false;
        }
        int expectedEncoded = DigestUtils.parseInt("-1467625024");
        // The name is encoded twice before hashing, so changing Conversions.hash changes the
        // expected value.
        int encodedHash = hashOf(Conversions.hash(Conversions.hash(packageName)));
        boolean encodedMatches;
        if (expectedEncoded == encodedHash) {
            ClassUtils.prepare();
            Settings.load();
            Conversions.reset();
            encodedMatches = true;
        } else {
            Conversions.reset();
            encodedMatches = false;
        }
        // checkIntegrity is called on every verifyApp call, even after a hash has already failed
        // to match.
        boolean integrity = checkIntegrity(context);
        // The nested ifs test packageMatches, joinedMatches, encodedMatches and integrity in that
        // order; none of the calls inside the branches alters those flags.
        if (packageMatches) {
            ClassUtils.prepare();
            Conversions.reset();
            ClassUtils.prepare();
            constantFour();
            if (joinedMatches) {
                Conversions.reset();
                Conversions.reset();
                ClassUtils.prepare();
                if (encodedMatches) {
                    ClassUtils.prepare();
                    if (integrity) {
                        ClassUtils.prepare();
                        constantFour();
                        decision = true;
                    } else {
                        ReflectionUtils.init();
                    }
                }
            } else {
                Conversions.reset();
                ReflectionUtils.init();
            }
        } else {
            Settings.load();
        }
        constantFour();
        return decision;
    }

    // XORs every character with a fixed key; each following character is XORed with its own index instead.
    public static String unscramble(String raw) {
        // String.toCharArray returns a new array, so the caller's string is left unchanged and a
        // null argument throws NullPointerException.
        char[] buffer = toCharArray(raw);
        int index = 0;
        while (index < buffer.length) {
            buffer[index] = (char) (buffer[index] ^ 0x6ced);
            if ((index + 1) < buffer.length) {
                index = index + 1;
                buffer[index] = (char) (buffer[index] ^ index);
            }
            // Each pass handles one even and one odd position, so even indexes use the fixed key
            // and odd indexes use their own index.
            // For "abcd", these are a^0x6ced, b^1, c^0x6ced and d^3. An empty string returns
            // empty, and applying the method twice gives back the input.
            index = index + 1;
        }
        return new String(buffer);
    }

    public static int indexOf(Object left, Object right) {
        int result = ClassUtils.indexOf(left, right);
        ClassUtils.prepare();
        Conversions.reset();
        return result;
    }

    public static boolean alwaysTrue() {
        Conversions.reset();
        return true;
    }

    /**
     * The argument must be a String or a ClassCastException follows; mode takes
     * android.util.Base64 flags, and malformed input makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static byte[] decodeBase64(Object base64, int mode) {
        return Base64.decode((String) base64, mode);
    }

    public static boolean startsWith(Object left, Object right) {
        boolean result = ClassUtils.startsWith(left, right);
        constantFour();
        constantFour();
        return result;
    }

    public static String bytesToString(Object bytes) {
        return DigestUtils.toHexString(bytes);
    }

    public static byte[] stringToBytes(Object text) {
        byte[] bytes = Conversions.toBytes(text);
        Settings.load();
        ReflectionUtils.init();
        return bytes;
    }

    public static Boolean boxBoolean(boolean value) {
        Boolean boxed = Conversions.boxBoolean(value);
        ReflectionUtils.init();
        Conversions.reset();
        constantFour();
        return boxed;
    }

    public static String builderToString(Object builder) {
        String result = ReflectionUtils.toString(builder);
        ReflectionUtils.init();
        ClassUtils.prepare();
        constantFour();
        return result;
    }

    public static Object newInstance(Object constructor, Object args) {
        Object instance = ReflectionUtils.newInstance(constructor, args);
        ReflectionUtils.init();
        return instance;
    }

    public static boolean equalsString(Object left, Object right) {
        boolean matches = ReflectionUtils.equalsString(left, right);
        Settings.load();
        Settings.load();
        return matches;
    }

    public static MessageDigest getDigest(Object algorithm) {
        MessageDigest digest = DigestUtils.getDigest(algorithm);
        constantFour();
        ClassUtils.prepare();
        return digest;
    }

    public static boolean endsWith(Object a, Object b) {
        boolean result = DigestUtils.endsWith(a, b);
        Conversions.reset();
        ReflectionUtils.init();
        return result;
    }

    /**
     * The Object parameter is cast to Context, so passing anything else fails with
     * ClassCastException before IntegrityChecker runs.
     */
    public static boolean checkIntegrity(Object context) {
        return IntegrityChecker.check((Context) context);
    }

    public static byte[] decodeBytes(Object s, int mode) {
        byte[] bytes = decodeBase64(s, mode);
        Settings.load();
        return bytes;
    }

    /**
     * Returns the standard String.hashCode, for example "ab" gives 97*31+98 = 3105; callers
     * compare these values with fixed ints, so the formula must not change.
     */
    public static int hashOf(Object s) {
        return ((String) s).hashCode();
    }

    public static void updateDigest(Object digest, Object data) {
        digestUpdate(digest, data);
        ClassUtils.prepare();
    }

    /**
     * Both casts are unchecked until run time: digest must be a MessageDigest and bytes a byte[],
     * otherwise ClassCastException.
     */
    public static void digestUpdate(Object digest, Object bytes) {
        ((MessageDigest) digest).update((byte[]) bytes);
    }

    public static File getParentFile(Object file) {
        File parent = Conversions.getParentFile(file);
        ReflectionUtils.init();
        ReflectionUtils.init();
        ReflectionUtils.init();
        return parent;
    }

    public static char[] toCharArray(Object text) {
        return ((String) text).toCharArray();
    }

    public static Constructor<?> getConstructor(Object type, Object params) {
        return ClassUtils.getConstructor(type, params);
    }

    public static int toInt(Object value) {
        // toInt and intValueOf return the same DigestUtils.hashCodeOf result; toInt only adds
        // three extra calls before returning.
        int number = DigestUtils.hashCodeOf(value);
        ClassUtils.prepare();
        Settings.load();
        ReflectionUtils.init();
        return number;
    }

    /**
     * Callers discard this value; it is called only for its place in the call sequence and has no
     * effect.
     */
    public static int constantFour() {
        return 4;
    }

    public static ApplicationInfo getApplicationInfo(Object context) {
        ApplicationInfo info = ClassUtils.getApplicationInfo(context);
        Conversions.reset();
        Conversions.reset();
        return info;
    }

    public static int intValueOf(Object value) {
        return DigestUtils.hashCodeOf(value);
    }

    /**
     * ClassNotFoundException from ClassUtils.forName propagates unchanged, and Conversions.reset
     * runs only when the lookup succeeds.
     */
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        Class<?> type = ClassUtils.forName(name);
        Conversions.reset();
        return type;
    }

    // Builds a string from a slice of the array, XORing each value with the key.
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // The result has exactly length chars, so zero gives an empty string and a negative length
        // throws NegativeArraySizeException; data must hold indexes start through start+length-1.
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            // The length test sits after a call inside an endless loop, so ClassUtils.prepare runs
            // once more than there are characters.
            ClassUtils.prepare();
            if (index >= length) {
                break;
            }
            ClassUtils.prepare();
            ReflectionUtils.init();
            short value = data[start + index];
            // The short is sign-extended to int before the XOR and the cast keeps the low 16 bits,
            // so value -1 with key 1 gives 0xFFFFFFFE, stored as char 0xFFFE.
            chars[index] = (char) (value ^ key);
            index++;
            Settings.load();
            Settings.load();
            Conversions.reset();
        }
        Conversions.reset();
        String result = new String(chars);
        Conversions.reset();
        return result;
    }

    public static Integer boxInt(int value) {
        Integer boxed = ReflectionUtils.boxInt(value);
        ReflectionUtils.init();
        return boxed;
    }
}
