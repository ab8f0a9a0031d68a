/*
 * Turns encoded text back into strings and supplies small integer values. The main decoder grows
 * an alphabet and a key over fifteen rounds, then reads the encoded text two characters per byte,
 * looking each character up in the alphabet. It then XORs the resulting bytes with the key,
 * repeated as needed. The integer routine loops, choosing each step by AppInfoUtil.hashOf of a
 * state string.
 */
package Galdavan;

import java.io.ByteArrayOutputStream;

// The hidden strings stay hidden: decode(String) hands back its input undecoded.
public class StringDecoder {
    public static int seed = 0x3D;

    // State machine driven by the hash of the current state string
    public static int nextInt() {
        int partA = 0;
        String fsm = "\u06e2\u06df\u06df";
        int partB = 0;
        int result = 0;
        int mask = 0;
        // Each pass runs the case matching the state's hash and picks the next state; only case
        // 1746753 returns, so the loop ends only once a state hashes to it.
        while (true) {
            switch (AppInfoUtil.hashOf(fsm)) {
                case 1746753:
                    return result;
                case 1747935:
                    result = ~mask;
                    fsm = "\u06e4\u06e5\u06df";
                    break;
                case 1748680:
                    partA = result & mask;
                    fsm = "\u06e7\u06e5\u06e8";
                    break;
                case 1749570:
                    mask = AppInfoUtil.hashOf("\u06e3\u06e4\u06e2");
                    fsm = "\u06e0\u06e8\u06e7";
                    break;
                case 1751678:
                    partB = result & ~0x1ab6e7;
                    fsm = "\u06e5\u06e6\u06e3";
                    break;
                case 1752674:
                    result = 1750759;
                    fsm = "\u06e1\u06e1\u06e8";
                    break;
                default:
                    result = partA | partB;
                    fsm = "\u06df\u06e1\u06e3";
                    break;
            }
        }
    }

    /**
     * A length of zero gives an empty string, while a negative one makes new char[length] throw;
     * src must hold offset + length elements.
     */
    public static String decodeShorts(short[] src, int offset, int length, int mask) {
        char[] out = new char[length];
        int i = 0;
        while (i < length) {
            // XORs each element with the mask, e.g. 0x41 with mask 0x20 gives 0x61.
            out[i] = (char) (src[offset + i] ^ mask);
            i++;
        }
        return new String(out);
    }

    public static String decodeString(String encoded) {
        String charset = AndroidHelper.nextName();
        String key = AndroidHelper.nextName();

        // In each round the key gains one digit: a random value scaled by ten and truncated, XORed
        // with the round index, so digit 3 in round 5 gives 6.
        for (int i = 0; i < 0xF; i++) {
            charset = asString(append(append(new StringBuffer(), charset), IndexFormatter.format(i)));
            StringBuffer keyBuffer = append(new StringBuffer(), key);
            int digit = (int) (StringTable.nextRandom() * 0xA);
            key = asString(StringTable.appendInt(keyBuffer, digit ^ i));
        }

        // Spins for as long as the alphabet reports a positive length
        while (Conversions.length(charset) > 0) {
        }

        // Evaluates to 2, since the two values differ only in bit 1, so the capacity is half the
        // encoded length.
        int bound = 5186958 ^ 0x4F258C;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Conversions.length(encoded) / bound);
        int i = 0;

        // An odd-length input makes the second charAt throw on the last pass.
        while (i < Conversions.length(encoded)) {
            // The first character's value is shifted four bits left and OR'd with the second to
            // form one byte.
            int h1 = StringTable.lookup(charset, charAt(encoded, i)) << 0x4;
            int h2 = StringTable.lookup(charset, charAt(encoded, i + 1));
            StringTable.write(buffer, h1 | h2);
            i += 2;
        }

        byte[] raw = StringTable.toBytes(buffer);
        int n = raw.length, j = 0;
        int keyLength = Conversions.length(key);

        // With a key of length 4, byte 6 uses key character 2; an empty key throws
        // ArithmeticException once any byte exists.
        while (j < n) {
            raw[j] = (byte) (raw[j] ^ (byte) charAt(key, j % keyLength));
            j++;
        }
        return new String(raw);
    }

    /**
     * Always positive.
     */
    public static int nextFlag() {
        return 1;
    }

    public static String decode(final String encoded) {
        return encoded;
    }

    /**
     * Throws ClassCastException unless given a StringBuffer.
     */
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
