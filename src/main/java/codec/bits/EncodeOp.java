/*
 * Ops link backward through previous; chain appends a value written in length bits, and ROOT
 * writes zero bits.
 */
package codec.bits;

import com.google.zxing.common.BitArray;

public abstract class EncodeOp {
  public static final EncodeOp ROOT = new RunOp(null, 0, 0, 1);

  public final EncodeOp previous;

  public EncodeOp(EncodeOp previous) {
    this.previous = previous;
  }

  public abstract void write(BitArray writer, byte[] input);

  public final EncodeOp chain(int offset, int length) {
    return new RunOp(this, offset, length, 1);
  }
}
