/*
 * Robolectric tests that fix the behavior of the Galdavan helpers against a simulated Android app.
 * They cover the activity start-up path, app verification and the check on the debuggable flag,
 * the AppInfoUtil wrappers that cast their Object arguments and pass them to library calls, the
 * XOR helpers, and a set of forwarders. Only the first test touches shared process state: it swaps
 * System.out and puts it back.
 */
package Galdavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AppProtectionTest {

    @Test
    public void initActivityRefusesThisBuildAndReportsStateZero() {
        // setup() takes the activity through create, start and resume, so initActivity gets a
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each println straight into the buffer, and that printed text is all this
        // test can observe.
        System.setOut(new PrintStream(printed, true));
        try {
            ActivityInitializer.initActivity(activity);
        } finally {
            System.setOut(out);
        }
        // trim drops the line ending that println adds, leaving exactly the state that was
        // printed.
        assertEquals("0", printed.toString().trim());
    }

    @Test
    public void verifyAppRefusesAndIntegrityFollowsTheDebuggableFlag() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(AppInfoUtil.verifyApp(app));
        // The Robolectric application starts with FLAG_DEBUGGABLE clear, so the integrity check
        // passes.
        assertTrue(AppInfoUtil.checkIntegrity(app));
        // This sets the bit on the same ApplicationInfo object that getApplicationInfo returns
        // (asserted below), so the next check sees the change without a new context.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(AppInfoUtil.checkIntegrity(app));
    }

    @Test
    public void helpersReachTheirJoinedMembers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(2, AppInfoUtil.indexOf("abcd", "cd"));
        assertEquals(-1, AppInfoUtil.indexOf("abcd", "x"));
        assertTrue(AppInfoUtil.startsWith("abcd", "ab"));
        assertFalse(AppInfoUtil.startsWith("abcd", "cd"));
        assertTrue(AppInfoUtil.endsWith("abcd", "cd"));
        assertFalse(AppInfoUtil.endsWith("abcd", "ab"));
        assertTrue(AppInfoUtil.equalsString("ab", "ab"));
        // A String and an Integer with the same text are not equal, because the comparison is
        // between objects.
        assertFalse(AppInfoUtil.equalsString("1", 1));

        // Each byte becomes two lowercase hex digits with zero padding: 0x0A gives "0a" and the
        // signed -1 gives "ff".
        assertEquals("0aff", AppInfoUtil.bytesToString(new byte[] {0x0A, (byte) 0xFF}));
        // "AQID" is Base64 for 01 02 03: the 24 bits split into 6-bit groups 0, 16, 8, 3, which
        // are A, Q, I, D.
        assertArrayEquals(new byte[] {1, 2, 3}, AppInfoUtil.decodeBase64("AQID", Base64.DEFAULT));
        assertArrayEquals(new byte[] {1, 2, 3}, AppInfoUtil.decodeBytes("AQID", Base64.DEFAULT));

        MessageDigest digest = AppInfoUtil.getDigest("MD5");
        AppInfoUtil.updateDigest(digest, new byte[] {'a'});
        AppInfoUtil.digestUpdate(digest, new byte[] {'b', 'c'});
        // Feeding "a" and then "bc" gives the known MD5 of "abc", which shows that both update
        // helpers add to one running digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppInfoUtil.bytesToString(digest.digest()));

        Class<?> type = AppInfoUtil.loadClass("java.lang.StringBuilder");
        // The constructor is found by its parameter types and then called reflectively with "xy".
        Object builder = AppInfoUtil.newInstance(
                AppInfoUtil.getConstructor(type, new Class<?>[] {String.class}), new Object[] {"xy"});
        assertEquals("xy", AppInfoUtil.builderToString(builder));

        assertEquals(Integer.valueOf(7), AppInfoUtil.boxInt(7));
        assertEquals(Boolean.TRUE, AppInfoUtil.boxBoolean(true));
        // The hash of "ab" is 97*31+98 = 3105.
        assertEquals("ab".hashCode(), AppInfoUtil.toInt("ab"));
        assertEquals(9, AppInfoUtil.intValueOf(9));
        assertArrayEquals(new char[] {'a', 'b'}, AppInfoUtil.toCharArray("ab"));
        assertArrayEquals(new byte[] {'a', 'b'}, AppInfoUtil.stringToBytes("ab"));
        assertEquals(new File("/a/b"), AppInfoUtil.getParentFile(new File("/a/b/c")));
        assertSame(app.getApplicationInfo(), AppInfoUtil.getApplicationInfo(app));

        // The wrappers cast rather than convert, so a wrong argument type fails; getParentFile
        // needs a File, not a path string.
        assertThrows(ClassCastException.class, () -> AppInfoUtil.indexOf(1, "a"));
        assertThrows(ClassCastException.class, () -> AppInfoUtil.getParentFile("/a/b"));
    }

    @Test
    public void unscrambleAndDecodeShortsWorkOnTestData() {
        String input = "abcde";
        String scrambled = AppInfoUtil.unscramble(input);
        // Each position has its own XOR key: 0x6ced for the first character and 1 for the second.
        assertEquals((char) ('a' ^ 0x6ced), scrambled.charAt(0));
        assertEquals((char) ('b' ^ 1), scrambled.charAt(1));
        // XOR undoes itself, so applying unscramble twice gives back the input.
        assertEquals(input, AppInfoUtil.unscramble(scrambled));
        assertEquals("", AppInfoUtil.unscramble(""));

        final int key = 0x55;
        // Zeros pad both ends, so offset 1 and length 2 select only the encoded pair.
        short[] data = {0, (short) ('h' ^ key), (short) ('i' ^ key), 0};
        assertEquals("hi", AppInfoUtil.decodeShorts(data, 1, 2, key));
        // With length 0 nothing is read, so even an offset past the end returns "".
        assertEquals("", AppInfoUtil.decodeShorts(data, 9, 0, key));
        // Offset 3 with length 2 reads index 4 of a four-element array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppInfoUtil.decodeShorts(data, 3, 2, key));
    }

    @Test
    public void obfuscationForwardersAndHiddenChecks() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Obfuscation.matches("abc123", "[a-c]+\\d+"));
        // The regex must match the whole string, so "abc" fails against "abc123".
        assertFalse(Obfuscation.matches("abc123", "abc"));
        assertEquals(app.getPackageName(), Obfuscation.getPackageName(app));
        assertTrue(Obfuscation.contains("abcd", "bc"));
        StringBuilder builder = new StringBuilder("a");
        // Both calls return the builder they change, which allows chaining: "a", then "b", then 3
        // gives "ab3".
        Obfuscation.appendInt(Obfuscation.append(builder, "b"), 3);
        assertEquals("ab3", builder.toString());
        assertFalse(Obfuscation.isValid("any signature"));
        assertEquals("", Obfuscation.hash("token"));
    }
}
