/*
 * Checks BitPacking's steps on bit strings written with NodeTest.bits: stuffing a bit stream into
 * fixed-size words, repacking data words and appending Reed–Solomon check words over ZXing's Aztec
 * parameter field, and drawing a band into a BitMatrix.
 */
package codec.bits;

import static codec.bits.NodeTest.bits;
import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import org.junit.Test;

public class BitPackingTest {

    @Test
    public void stuffBits() {
        // 000000 -> 000001 (rereads one bit), 001010, then 1 + padding 11111 -> 111110
        assertEquals(bits("000001 001010 111110"), BitPacking.stuffBits(bits("000000 010101"), 6));
    }

    @Test
    public void repackAppendsCheckWords() {
        int[] words = {1, 2, 3, 0, 0, 0, 0};
        // The encoder overwrites the four trailing zeros with check words, so the expected stream
        // is two zero bits plus seven 4-bit words, 2 + 28 = 30 bits, which matches the total
        // passed to repack.
        new ReedSolomonEncoder(GenericGF.AZTEC_PARAM).encode(words, 4);
        BitArray expected = new BitArray();
        expected.appendBits(0, 2);
        for (int w : words) {
            expected.appendBits(w, 4);
        }
        assertEquals(expected, BitPacking.repack(bits("0001 0010 0011"), 30, 4));
    }

    @Test
    public void fillBand() {
        BitMatrix m = new BitMatrix(9);
        BitPacking.fillBand(m, 4, 3);
        assertEquals(BitMatrix.parse(
              ".........\n"
            + ".XX....X.\n"
            + ".XXXXXXX.\n"
            + "..X...X..\n"
            + "..X.X.X..\n"
            + "..X...X..\n"
            + "..XXXXXX.\n"
            + ".........\n"
            + ".........\n", "X", "."), m);
    }
}
