/*
 * Tests how ByteMatrix places codeword bits into a Data Matrix module grid: placeByte writes one
 * codeword's eight bits in the shape named by the comment below, and placeBit wraps positions that
 * fall off an edge. matrix is read as a flat array indexed y * width + x.
 */
package app.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ByteMatrixTest {

    @Test
    public void placesCodewordBits() {
        // 0xA5 = 10100101, bits 1..8 in the utah shape ending at (row 4, col 4)
        ByteMatrix m = new ByteMatrix("\u00a5", 8, 8);
        m.placeByte(4, 4, 0);
        // The 3x3 window of rows and columns 2 to 4 is copied out row by row; the one -1 is a cell
        // this codeword did not write.
        byte[] rows = new byte[9];
        for (int y = 2; y <= 4; y++) {
            for (int x = 2; x <= 4; x++) {
                rows[(y - 2) * 3 + (x - 2)] = m.matrix[y * 8 + x];
            }
        }
        assertArrayEquals(new byte[] {1, 0, -1, 1, 0, 0, 1, 0, 1}, rows);
        assertFalse(m.isSet(0, 0));
    }

    @Test
    public void wrapsOffTheEdges() {
        // 10x10: row -1 -> row 9, col 5 + 4 - (14 % 8) = 3; col -1 -> col 9, row 4 - 2 = 2
        ByteMatrix m = new ByteMatrix("\u0080", 10, 10);
        m.placeBit(-1, 5, 0, 1);
        m.placeBit(4, -1, 0, 1);
        assertEquals(1, m.matrix[9 * 10 + 3]);
        assertEquals(1, m.matrix[2 * 10 + 9]);
    }
}
