/*
 * Keeps a width-by-height grid of modules in one row-major byte array, where -1 means unplaced and
 * 0 or 1 is a written bit; placeByte spreads one character of text over eight cells through
 * placeBit, which wraps off-grid positions and writes with setModule.
 */
package app.barcode;

import java.util.Arrays;

public class ByteMatrix {

    public final byte[] matrix;
    public final int width;
    public final int height;
    public final CharSequence text;
    public ByteMatrix(CharSequence text, int w, int h) {
        this.text = text;
        this.width = w;
        this.height = h;
        this.matrix = new byte[w * h];
        // -1 marks a module that has not been placed yet
        Arrays.fill(matrix, (byte) -1);
    }

    /**
     * Any written module counts, whether its bit is 0 or 1; only the initial -1 reads as unset.
     */
    public final boolean isSet(int x, int y) {
        return matrix[y * width + x] >= 0;
    }

    public final void placeBit(int row, int col, int codeword, int bit) {
        // wrap positions that fall outside the matrix
        if (row < 0) {
            // Example with height 10: row -1 becomes 9 and col shifts by 4 - (14 % 8) = -2.
            row += height;
            col += 4 - ((height + 4) % 8);
        }
        if (col < 0) {
            col += width;
            row += 4 - ((width + 4) % 8);
        }
        // Bit 1 selects the highest bit of the character: bit 3 tests 1 << 5 = 32, and bit 8 tests
        // 1.
        setModule(col, row, (text.charAt(codeword) & (1 << (8 - bit))) != 0);
    }

    public final void setModule(int x, int y, boolean bit) {
        matrix[y * width + x] = bit ? (byte) 1 : 0;
    }

    public final void placeByte(int row, int col, int codeword) {
        placeBit(row - 2, col - 2, codeword, 1);
        placeBit(row - 2, col - 1, codeword, 2);
        placeBit(row - 1, col - 2, codeword, 3);
        placeBit(row - 1, col - 1, codeword, 4);
        placeBit(row - 1, col, codeword, 5);
        placeBit(row, col - 2, codeword, 6);
        placeBit(row, col - 1, codeword, 7);
        placeBit(row, col, codeword, 8);
    }
}
