/*
 * Carries the state of one encoding run: the message as Latin-1 chars, a read cursor pos, the
 * codeword output and the current symbol choice. Encoders read with getCurrentChar and hasMore,
 * append to codewords, and call updateSymbolInfo so symbolInfo keeps up with what has been
 * written.
 */
package app.barcode;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {

    public final String msg;
    public final StringBuilder codewords;
    public SymbolShapeHint shape;
    public int pos;
    public int newEncodation;
    public SymbolShape symbolInfo;
    public Dimension matrix;
    public Dimension alternateMatrix;
    public int skipAtEnd;

    public EncoderContext(String msg) {
        // Output chars are the byte values 0 to 255, one per input char, so msg.charAt(i) lines up
        // with bytes[i] in the check below.
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int c, i = 0, len = bytes.length; i < len; i++) {
            // characters that cannot be encoded come back as '?'
            if ((c = bytes[i] & 0xff) == '?' && msg.charAt(i) != '?')
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            sb.append((char) c);
        }
        this.msg = sb.toString();
        this.shape = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        this.newEncodation = -1;
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }

    public char getCurrentChar() {
        return this.msg.charAt(this.pos);
    }

    public int getRemainingCharacters() {
        // Example: length 10, skipAtEnd 2 and pos 3 give 5.
        return this.msg.length() - this.skipAtEnd - this.pos;
    }

    public boolean hasMore() {
        return this.pos < this.msg.length() - this.skipAtEnd;
    }

    public void updateSymbolInfo() {
        updateSymbolInfoFor(getCodewordCount());
    }

    public void updateSymbolInfoFor(final int codewordCount) {
        // A new lookup runs only when nothing is chosen yet or the count exceeds dataCapacity, so
        // a chosen symbol is kept while the count fits.
        if (symbolInfo == null || codewordCount > symbolInfo.dataCapacity)
            symbolInfo = SymbolShape.lookup(codewordCount, shape, matrix, alternateMatrix, true);
    }
}
