/*
 * Tests TextEncoder on X12 input against zxing's HighLevelEncoder. encode seeds an EncoderContext
 * with codewords already written, runs one encoder pass and returns the context, whose codewords,
 * position and next encodation are then checked.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import org.junit.Test;

public class TextEncoderTest {

    private static EncoderContext encode(String msg, String before) {
        EncoderContext context = new EncoderContext(msg);
        context.codewords.append(before);
        new TextEncoder().encode(context);
        return context;
    }

    @Test
    public void packsTripletsLikeZxing() {
        // zxing latches (238) to X12, writes the same pairs, then 'B' in ASCII
        String zxing = HighLevelEncoder.encodeHighLevel("ABC>ABC123>AB");
        EncoderContext context = encode("ABC>ABC123>AB", "\u00ee");
        // zxing's last codeword is dropped because this pass stops before the final character;
        // after 12 of the 13 characters the context switches back to encodation 0.
        assertEquals(zxing.substring(0, zxing.length() - 1), context.codewords.toString());
        assertEquals(12, context.pos);
        assertEquals(0, context.newEncodation);
    }

    @Test
    public void unlatchUnlessOneCharFillsTheSymbol() {
        // "ABC": 1600*14 + 40*15 + 16 + 1 = 23017 = 89*256 + 233; 10x10 holds 3 codewords
        assertEquals("\u0059\u00e9", encode("ABCD", "").codewords.toString());
        // For ABCD the one character left fills the 10x10 symbol, so no further codeword follows
        // the pair; ABCDE leaves two characters and one more codeword is appended.
        assertEquals("\u0059\u00e9\u00fe", encode("ABCDE", "").codewords.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNonX12() {
        // A lowercase letter is outside the X12 set, so encode throws.
        encode("ABa", "");
    }
}
