/*
 * Static helpers that cast Object arguments to String, Context or Class and forward to the
 * matching platform call; an argument of the wrong runtime type fails with ClassCastException at
 * the cast.
 */
package Galdavan;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Constructor;

@SuppressWarnings("ALL")
public class ClassUtils {

    public static boolean enabled;

    public static int indexOf(final Object in, final Object arg) {
        return ((String) in).indexOf(((String) arg));
    }

    public static ApplicationInfo getApplicationInfo(final Object context) {
        return ((Context) context).getApplicationInfo();
    }

    public static boolean prepare() {
        return true;
    }

    public static Constructor getConstructor(final Object baseClass, final Object arguments) {
        try {
            // Looks up the public constructor matching the parameter-type array; checked
            // reflection exceptions such as NoSuchMethodException reach the caller unwrapped via
            // sneakyThrow.
            return ((Class) baseClass).getConstructor(((Class[]) arguments));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean startsWith(final Object subject, final Object arg) {
        return ((String) subject).startsWith(((String) arg));
    }

    public static String substring(final Object subject, final int index) {
        return ((String) subject).substring(index);
    }

    public static Class forName(final Object fullClassName) throws ClassNotFoundException {
        return Class.forName((String) fullClassName);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
