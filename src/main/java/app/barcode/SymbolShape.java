/*
 * Maps a count of data codewords to a symbol size from a fixed table. lookup walks SYMBOLS in
 * order, skips rows that the shape hint, minSize or maxSize rule out, and returns the first row
 * whose dataCapacity suffices. Full module sizes come from dataRegions through regionColumns and
 * regionRows, and the block methods split the capacity into interleaved blocks.
 */
package app.barcode;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * One Data Matrix symbol size (ECC 200, ISO/IEC 16022 table 7); matrixWidth/Height are one data
 * region's size. The table is ordered by data capacity, so lookup finds the smallest fit.
 */
public class SymbolShape {

    /**
     * Each row gives rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight,
     * dataRegions, rsBlockData and rsBlockError in that order; squares and rectangles are
     * interleaved.
     */
    private static final SymbolShape[] SYMBOLS = {
        new SymbolShape(false, 3, 5, 8, 8, 1, 3, 5),
        new SymbolShape(false, 5, 7, 10, 10, 1, 5, 7),
        new SymbolShape(true, 5, 7, 16, 6, 1, 5, 7),
        new SymbolShape(false, 8, 10, 12, 12, 1, 8, 10),
        new SymbolShape(true, 10, 11, 14, 6, 2, 10, 11),
        new SymbolShape(false, 12, 12, 14, 14, 1, 12, 12),
        new SymbolShape(true, 16, 14, 24, 10, 1, 16, 14),
        new SymbolShape(false, 18, 14, 16, 16, 1, 18, 14),
        new SymbolShape(false, 22, 18, 18, 18, 1, 22, 18),
        new SymbolShape(true, 22, 18, 16, 10, 2, 22, 18),
        new SymbolShape(false, 30, 20, 20, 20, 1, 30, 20),
        new SymbolShape(true, 32, 24, 16, 14, 2, 32, 24),
        new SymbolShape(false, 36, 24, 22, 22, 1, 36, 24),
        new SymbolShape(false, 44, 28, 24, 24, 1, 44, 28),
        new SymbolShape(true, 49, 28, 22, 14, 2, 49, 28),
        new SymbolShape(false, 62, 36, 14, 14, 4, 62, 36),
        new SymbolShape(false, 86, 42, 16, 16, 4, 86, 42),
        new SymbolShape(false, 114, 48, 18, 18, 4, 114, 48),
        new SymbolShape(false, 144, 56, 20, 20, 4, 144, 56),
        new SymbolShape(false, 174, 68, 22, 22, 4, 174, 68),
        new SymbolShape(false, 204, 84, 24, 24, 4, 102, 42),
        new SymbolShape(false, 280, 112, 14, 14, 16, 140, 56),
        new SymbolShape(false, 368, 144, 16, 16, 16, 92, 36),
        new SymbolShape(false, 456, 192, 18, 18, 16, 114, 48),
        new SymbolShape(false, 576, 224, 20, 20, 16, 144, 56),
        new SymbolShape(false, 696, 272, 22, 22, 16, 174, 68),
        new SymbolShape(false, 816, 336, 24, 24, 16, 136, 56),
        new SymbolShape(false, 1050, 408, 18, 18, 36, 175, 68),
        new SymbolShape(false, 1304, 496, 20, 20, 36, 163, 62),
        new SymbolInfo(),
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    /**
     * In the listed rows rsBlockData divides dataCapacity exactly, e.g. 1050 / 175 = 6, so
     * getBlockCount leaves no remainder.
     */
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolShape(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth,
                       int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /**
     * The first symbol of the allowed shape and size that holds dataCodewords; null or an
     * IllegalArgumentException (fail) when none does.
     */
    public static SymbolShape lookup(int dataCodewords, SymbolShapeHint shape, Dimension minSize,
                                     Dimension maxSize, boolean fail) {
        for (SymbolShape s : SYMBOLS) {
            // FORCE_SQUARE drops rectangles and FORCE_RECTANGLE drops squares; any other hint,
            // null included, keeps both.
            if (shape == SymbolShapeHint.FORCE_SQUARE && s.rectangular
                    || shape == SymbolShapeHint.FORCE_RECTANGLE && !s.rectangular) {
                continue;
            }
            if (minSize != null && (s.getSymbolWidth() < minSize.getWidth()
                    || s.getSymbolHeight() < minSize.getHeight())) {
                continue;
            }
            if (maxSize != null && (s.getSymbolWidth() > maxSize.getWidth()
                    || s.getSymbolHeight() > maxSize.getHeight())) {
                continue;
            }
            // Example: 6 data codewords with no hint pass over capacities 3, 5 and 5 and return
            // the 8-codeword row, a 14 x 14 symbol; with FORCE_RECTANGLE the 10-codeword
            // rectangle, 32 x 8, is returned.
            if (dataCodewords <= s.dataCapacity) {
                return s;
            }
        }
        // Reached when no row passes every filter, as when dataCodewords exceeds the largest
        // allowed capacity.
        if (fail) {
            throw new IllegalArgumentException("No symbol holds " + dataCodewords + " data codewords");
        }
        return null;
    }

    // regions side by side: 1, 2 (rectangles), 4 (2x2), 16 (4x4), 36 (6x6)
    private int regionColumns() {
        return dataRegions == 1 ? 1 : dataRegions == 2 || dataRegions == 4 ? 2 : dataRegions == 16 ? 4 : 6;
    }

    private int regionRows() {
        // Two regions sit side by side in a single row; every other count is laid out square.
        return dataRegions == 2 ? 1 : regionColumns();
    }

    /** Modules across, finder and timing patterns included (two per region). */
    public int getSymbolWidth() {
        // Example: the 62-codeword row has 4 regions 14 wide, so 2 * (14 + 2) = 32 modules across.
        return regionColumns() * (matrixWidth + 2);
    }

    public int getSymbolHeight() {
        // Example: the 10-codeword rectangle has 2 regions 6 high in one row, so 1 * (6 + 2) = 8
        // modules down.
        return regionRows() * (matrixHeight + 2);
    }

    public int getBlockCount() {
        // Integer division; most rows give 1 block, the largest give 6 or 8.
        return dataCapacity / rsBlockData;
    }

    /** Data codewords of one interleaved block; blockIndex counts from 1. */
    public int getBlockDataLength(int blockIndex) {
        // Every block gets the same rsBlockData, whatever blockIndex is.
        return rsBlockData;
    }
}
