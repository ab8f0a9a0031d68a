/*
 * Casting wrappers for constructor invocation, boxing, StringBuilder output, the Context package
 * code path and string equality; getBaseName delegates to StringTransforms.transform.
 */
package Galdavan;

import android.content.Context;

import java.lang.reflect.Constructor;

@SuppressWarnings("ALL")
public class ReflectionUtils {

    public static boolean enabled;

    public static Object newInstance(final Object co, final Object args) {
        try {
            // Invokes the constructor with the argument array; InvocationTargetException and other
            // checked reflection exceptions propagate unchecked via sneakyThrow.
            return ((Constructor) co).newInstance(((Object[]) args));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String getBaseName(final Object fullPath) {
        return StringTransforms.transform((String) fullPath);
    }

    public static int init() {
        return -45;
    }

    public static String toString(final Object data) {
        return ((StringBuilder) data).toString();
    }

    public static Integer boxInt(final int i) {
        // Integer.valueOf returns cached instances for -128..127.
        return Integer.valueOf(i);
    }

    public static String getPackageCodePath(final Object context) {
        return ((Context) context).getPackageCodePath();
    }

    public static boolean equalsString(final Object subject, final Object arg) {
        // equals accepts any Object, so a non-String or null arg gives false.
        return ((String) subject).equals(arg);
    }

}
