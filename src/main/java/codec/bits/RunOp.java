package codec.bits;

import com.google.zxing.common.BitArray;

/**
 * One output step. Mode 0 writes a run of raw input bytes with length headers. Any other mode
 * writes offset as a field of length bits.
 */
public final class RunOp extends EncodeOp {
  public final int mode;
  public final short offset;
  public final short length;

  public RunOp(EncodeOp prev, int offset, int length, int mode) {
    super(prev);
    this.mode = mode;
    // Both values are narrowed to short, so anything outside the short range wraps here.
    this.offset = (short) offset;
    this.length = (short) length;
  }

  @Override
  public void write(BitArray writer, byte[] input) {
    switch (mode) {
      case 0: // raw bytes preceded by length headers
        for (int i = 0; i < length; ++i) {
          // Runs of up to 62 bytes get a header before byte 0 and before byte 31. Longer runs get
          // a single header with a 16-bit length. For length 40, that is 31/31 before byte 0 and
          // 31/9 before byte 31.
          if ((i == 0) || (i == 31 && length <= 62)) {
            writer.appendBits(31, 5);
            int word;
            if (length > 62) {
              word = length - 31;
              writer.appendBits(word, 16);
            } else if (i == 0) {
              word = Math.min(length, 31);
              writer.appendBits(word, 5);
            } else {
              word = length - 31;
              writer.appendBits(word, 5);
            }
          }
          writer.appendBits(input[offset + i], 8);
        }
        break;
      default: // the value in offset, written with length bits
        writer.appendBits(offset, length);
    }
  }

  @Override
  public String toString() {
    switch (mode) {
      case 0:
        // Shows the inclusive byte range, so offset 3 and length 4 print as <3::6>.
        return "<" + offset + "::" + (offset + length - 1) + ">";
      default: {
        // For offset 5 and length 5, bits becomes 0b100101 and the output is <00101>.
        int sign = 1 << length;
        int bits = offset & (sign - 1);  // mask unnecessary high bits
        bits |= sign;  // high bit is guaranteed to be set
        bits |= 1 << length;
        // the leading marker bit keeps leading zeros and is cut off again
        return "<" + Integer.toBinaryString(bits).substring(1) + ">";
      }
    }
  }
}
