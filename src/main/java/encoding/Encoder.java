package encoding;

import app.barcode.EncoderContext;
import app.barcode.StateHandler;

/**
 * Base of the Data Matrix encodations that pack three values into two codewords.
 */
public abstract class Encoder implements StateHandler {

    public final int mode;

    public Encoder(int mode) {
        this.mode = mode;
    }

    /** Appends the value(s) of character to sb; returns how many were appended. */
    public abstract int encodeChar(char character, StringBuilder sb);

    /** Values per flush. */
    public abstract int getBlockSize();

    /** Writes what is left when the encodation ends and picks the next one. */
    public abstract void endEncoding(EncoderContext context, StringBuilder buffer);

    /**
     * Packs the first three values of buffer as 1600 * c1 + 40 * c2 + c3 + 1 into two codewords
     * (high byte first) and removes them from buffer.
     */
    public void flushBuffer(EncoderContext context, StringBuilder buffer) {
        int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.codewords.append((char) (v / 256)).append((char) (v % 256));
        buffer.delete(0, 3);
    }
}
