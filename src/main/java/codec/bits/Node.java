package codec.bits;

import java.util.Objects;

/**
 * A node is a state of the encoding: the chain of ops written so far, the
 * current mode, the number of pending raw bytes and the bit cost so far.
 */
public final class Node {
  /**
   * Empty chain, mode 0, no pending raw bytes and zero cost.
   */
  public static final Node START = new Node(EncodeOp.ROOT, 0, 0, 0);

  public final EncodeOp op;
  public final int state;
  /**
   * Raw bytes taken but not yet written into the op chain.
   */
  public final int count;
  public final int cost;

  public Node(EncodeOp op, int state, int count, int cost) {
    this.op = op;
    this.state = state;
    this.count = count;
    this.cost = cost;
  }

  public Node extendLiteral(int index) {
    EncodeOp op = this.op;
    int state = this.state;
    int cost = this.cost;
    // from mode 2 or 4, latch to mode 0 first
    if (state == 4 || state == 2) {
      int prev = ModeEncoder.LATCH_TABLE[state][0];
      // A table entry packs the bit cost in its high 16 bits and the value in its low 16 bits. For
      // example, 0x0005000E is cost 5, value 14.
      int prevCost = prev >> 16;
      op = op.chain(prev & 0xFFFF, prevCost);
      cost += prevCost;
      state = 0;
    }

    int deltaCost;
    // Bytes 0 and 31 also pay a 10-bit header, giving 18 bits. Byte 62 switches to one 16-bit
    // length header, a net gain of 1 bit, so it costs 9.
    if (count == 0 || count == 31) {
      deltaCost = 18;
    } else if (count == 62) {
      deltaCost = 9;
    } else {
      deltaCost = 8;
    }
    Node withoutHeader = new Node(op, state, count + 1, cost + deltaCost);
    // A run is flushed when it reaches 2078 bytes. The end index is exclusive, hence index + 1.
    if (count + 1 == 2078) {
      return withoutHeader.flushRun(index + 1);
    }
    return withoutHeader;
  }

  public Node flushRun(int index) {
    if (count == 0) {
      return this;
    }
    // The run ends before index and starts count bytes earlier. count stays at most 2078, so it
    // fits the short fields of RunOp.
    EncodeOp op = new RunOp(Objects
        .requireNonNull(this.op), index - count, count, 0);
    return new Node(op, state, 0, cost);
  }

  public boolean isCheaperThan(Node other) {
    int cost = this.cost;
    int prevCost = ModeEncoder.LATCH_TABLE[state][other.state] >> 16;
    cost += prevCost;

    // Adds 10 bits when other has pending bytes and this node has none or more. Ties count as
    // cheaper.
    if (other.count > 0 && (count == 0 || count > other.count)) {
      cost += 10;
    }

    return cost <= other.cost;
  }

  /**
   * Latches to mode and appends value. The result carries no pending raw bytes from this node.
   */
  public Node latchAndAppend(int mode, int value) {
    int cost = this.cost;
    EncodeOp op = this.op;
    int state = this.state;
    if (mode != state) {
      int prev = ModeEncoder.LATCH_TABLE[state][mode];
      int prevCost = prev >> 16;
      op = op.chain(prev & 0xFFFF, prevCost);
      cost += prevCost;
    }
    int deltaCost;
    if (mode == 2) {
      deltaCost = 4;
    } else {
      deltaCost = 5;
    }
    op = op.chain(value, deltaCost);
    return new Node(op, mode, 0, cost + deltaCost);
  }

  public Node shiftAndAppend(int mode, int value) {
    EncodeOp op = this.op;
    int state = this.state;
    int deltaCost;
    if (state == 2) {
      deltaCost = 4;
    } else {
      deltaCost = 5;
    }
    // The mode is kept, so only this one code is read in the shifted mode. The cost is 9 or 10
    // bits.
    return new Node(op.chain(ModeEncoder.SHIFT_TABLE[state][mode], deltaCost).chain(value, 5),
        this.state, 0, cost + deltaCost + 5);
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", ModeEncoder.MODE_NAMES[state], cost, count);
  }
}
