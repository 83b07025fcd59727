package app.barcode;

public final class SymbolInfo extends SymbolShape {

    public SymbolInfo() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getBlockCount() {
        return 10;
    }

    @Override
    public int getBlockDataLength(int blockIndex) {
        // Blocks are counted from 1: blocks 1 to 8 carry 156 data codewords, blocks 9 and 10 carry 155.
        return (blockIndex <= 8) ? 156 : 155;
    }
}
