/*
 * Checks SymbolShape.lookup against zxing's own Data Matrix SymbolInfo: the largest square symbol,
 * 144 wide for 1558 data codewords, with its interleaved block sizes; the choice between square
 * and rectangle and a minimum size; a null result when nothing fits and the last argument is
 * false; and an exception when it is true.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import org.junit.Test;

public class SymbolInfoTest {

    @Test
    public void blockLayoutOf144() {
        SymbolShape s = SymbolShape.lookup(1558, SymbolShapeHint.FORCE_NONE, null, null, true);
        assertTrue(s instanceof SymbolInfo);
        assertEquals(144, s.getSymbolWidth());
        // zxing's table is the reference each block's data length is compared to.
        com.google.zxing.datamatrix.encoder.SymbolInfo z = com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(1558);
        assertEquals(10, s.getBlockCount());
        int sum = 0;
        // blocks count from 1: eight of 156, two of 155
        for (int i = 1; i <= 10; i++) {
            assertEquals(z.getDataLengthForInterleavedBlock(i), s.getBlockDataLength(i));
            sum += s.getBlockDataLength(i);
        }
        assertEquals(1558, sum);
    }

    @Test
    public void lookupHonoursShapeAndSize() {
        // For 5 data codewords a forced rectangle is 18 wide and a forced square 12, while a 16x16
        // minimum lifts a one-codeword symbol to 16.
        assertEquals(18, SymbolShape.lookup(5, SymbolShapeHint.FORCE_RECTANGLE, null, null, true).getSymbolWidth());
        assertEquals(12, SymbolShape.lookup(5, SymbolShapeHint.FORCE_SQUARE, null, null, true).getSymbolWidth());
        assertEquals(16, SymbolShape.lookup(1, SymbolShapeHint.FORCE_NONE, new Dimension(16, 16), null, true).getSymbolWidth());
        assertNull(SymbolShape.lookup(1559, SymbolShapeHint.FORCE_NONE, null, null, false));
    }

    @Test(expected = IllegalArgumentException.class)
    public void failsWhenNothingFits() {
        // 50 codewords cannot fit within a 20x20 maximum, and the last argument true makes this
        // throw instead of returning null.
        SymbolShape.lookup(50, SymbolShapeHint.FORCE_NONE, null, new Dimension(20, 20), true);
    }
}
