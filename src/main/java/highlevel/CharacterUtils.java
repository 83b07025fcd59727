/*
 * Chooses the encodation for the rest of a message by estimating each mode's codeword count
 * character by character. lookAhead keeps running costs in twelfths, rounds them with roundUp and
 * compares them through min, deciding at the message end or from the fourth character on.
 * lookAheadTest falls back to ASCII when X12 or EDIFACT would go on over characters they cannot
 * hold.
 */
package highlevel;

/**
 * Data Matrix look-ahead (modes 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256) and the
 * character checks it uses.
 */
public final class CharacterUtils {

    private static final int ASCII = 0, C40 = 1, TEXT = 2, X12 = 3, EDIFACT = 4, BASE256 = 5;

    private CharacterUtils() {
    }

    /**
     * The encodation to use from startpos on. X12 and EDIFACT go on only while the next three
     * (four) characters are native to them.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        int mode = lookAhead(msg, startpos, currentMode);
        if (mode == currentMode && (mode == X12 || mode == EDIFACT)) {
            // Example: staying in X12 before "Ab1", the check stops at lowercase b and returns
            // ASCII; the window is clamped to the message length.
            int end = Math.min(startpos + (mode == X12 ? 3 : 4), msg.length());
            for (int i = startpos; i < end; i++) {
                if (mode == X12 ? !isNativeX12(msg.charAt(i)) : !isNativeEdifact(msg.charAt(i))) {
                    return ASCII;
                }
            }
        }
        return mode;
    }

    // Counts the codewords each mode needs, in twelfths of a codeword so the sums stay exact.
    private static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        // With nothing left to read, the current mode is kept.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // ASCII starts free from ASCII and at one codeword from any other mode; the other modes
        // start one codeword above that and Base 256 a quarter more again, then the current mode
        // is set to zero.
        int[] n = currentMode == ASCII ? new int[] {0, 12, 12, 12, 12, 15} : new int[] {12, 24, 24, 24, 24, 27};
        n[currentMode] = 0;
        for (int p = startpos; ; p++) {
            if (p == msg.length()) {
                int[] c = roundUp(n);
                // Example, "AB" from ASCII: the counts round to ASCII 2, C40 3, Text 4, X12 3,
                // EDIFACT 3 and Base 256 4, so ASCII wins here.
                if (c[ASCII] <= min(c, ASCII)) {
                    return ASCII;
                }
                // a single cheapest mode wins, else C40
                for (int m : new int[] {BASE256, EDIFACT, TEXT, X12}) {
                    if (c[m] < min(c, m)) {
                        return m;
                    }
                }
                return C40;
            }
            char ch = msg.charAt(p);
            boolean ext = ch > 127;
            // A digit adds half a codeword; any other character first rounds up a half left by an
            // odd digit, so "1A" gives 6, then 12 + 12 = 24, two codewords.
            n[ASCII] = ch >= '0' && ch <= '9' ? n[ASCII] + 6 : (n[ASCII] + 11) / 12 * 12 + (ext ? 24 : 12);
            n[C40] += isNativeC40(ch) ? 8 : ext ? 32 : 16;
            n[TEXT] += isNativeText(ch) ? 8 : ext ? 32 : 16;
            n[X12] += isNativeX12(ch) ? 8 : ext ? 52 : 40;
            n[EDIFACT] += isNativeEdifact(ch) ? 9 : ext ? 51 : 39;
            n[BASE256] += 12;
            if (p - startpos < 3) {
                continue;
            }
            // from the fourth character on
            int[] c = roundUp(n);
            if (c[ASCII] < min(c, ASCII)) {
                return ASCII;
            }
            // Base 256 wins when it beats ASCII outright or beats every other mode by at least two
            // codewords.
            if (c[BASE256] < c[ASCII] || c[BASE256] + 1 < min(c, BASE256, ASCII)) {
                return BASE256;
            }
            for (int m : new int[] {EDIFACT, TEXT, X12}) {
                if (c[m] + 1 < min(c, m)) {
                    return m;
                }
            }
            // C40 needs a lead of at least two codewords over every mode except X12, and is then
            // weighed against X12 alone.
            if (c[C40] + 1 < min(c, C40, X12)) {
                if (c[C40] < c[X12]) {
                    return C40;
                }
                if (c[C40] == c[X12]) {
                    // X12 when a terminator or separator comes before a non-X12 character
                    for (int i = p + 2; i < msg.length() && isNativeX12(msg.charAt(i)); i++) {
                        char t = msg.charAt(i);
                        if (t == '\r' || t == '*' || t == '>') {
                            return X12;
                        }
                    }
                    return C40;
                }
            }
        }
    }

    private static int[] roundUp(int[] n) {
        int[] c = new int[n.length];
        for (int i = 0; i < n.length; i++) {
            c[i] = (n[i] + 11) / 12;
        }
        return c;
    }

    // the smallest count of the modes not skipped
    private static int min(int[] c, int... skip) {
        // Skipped indices never count; with every index skipped the result stays
        // Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        outer:
        for (int i = 0; i < c.length; i++) {
            for (int s : skip) {
                if (i == s) {
                    continue outer;
                }
            }
            min = Math.min(min, c[i]);
        }
        return min;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z';
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z';
    }

    private static boolean isNativeX12(char ch) {
        return ch == '\r' || ch == '*' || ch == '>' || isNativeC40(ch);
    }

    private static boolean isNativeEdifact(char ch) {
        return ch >= ' ' && ch <= '^';
    }

    public static void illegalCharacter(char c) {
        throw new IllegalArgumentException(String.format("Illegal character: %c (0x%04x)", c, (int) c));
    }
}
