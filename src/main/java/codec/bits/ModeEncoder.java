package codec.bits;

/**
 * Latch and shift codes between the five Aztec modes, as Node reads them. Only LATCH_TABLE is
 * packed: bit cost in the high 16 bits, the code bits in the low 16 bits, 0 for the same mode.
 * SHIFT_TABLE holds plain shift codes.
 */
public final class ModeEncoder {
  public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /** LATCH_TABLE[from][to]: the cheapest sequence of latch codes. */
  public static final int[][] LATCH_TABLE = new int[5][5];

  /** SHIFT_TABLE[from][to]: the shift code for one character of mode to. */
  public static final int[][] SHIFT_TABLE = new int[5][5];

  // Direct latches of the standard: {from, to, code}; DIGIT codes are 4 bits, the others 5.
  private static final int[][] LATCHES = {
      {0, 1, 28}, {0, 3, 29}, {0, 2, 30},
      {1, 3, 29}, {1, 2, 30},
      {2, 0, 14},
      {3, 1, 28}, {3, 0, 29}, {3, 4, 30},
      {4, 0, 31},
  };

  static {
    for (int from = 0; from < 5; from++) {
      // Dijkstra over the direct latches; ties keep the path found first (lower mode first)
      int[] cost = {-1, -1, -1, -1, -1};
      int[] code = new int[5];
      boolean[] done = new boolean[5];
      cost[from] = 0;
      for (int n = 0; n < 5; n++) {
        int m = -1;
        for (int i = 0; i < 5; i++) {
          if (!done[i] && cost[i] >= 0 && (m < 0 || cost[i] < cost[m])) {
            m = i;
          }
        }
        done[m] = true;
        for (int[] l : LATCHES) {
          int bits = l[0] == 2 ? 4 : 5;
          if (l[0] == m && (cost[l[1]] < 0 || cost[m] + bits < cost[l[1]])) {
            cost[l[1]] = cost[m] + bits;
            code[l[1]] = (code[m] << bits) | l[2];
          }
        }
      }
      for (int to = 0; to < 5; to++) {
        LATCH_TABLE[from][to] = to == from ? 0 : (cost[to] << 16) | code[to];
      }
    }
    // P/S is code 0 in UPPER, LOWER, MIXED and DIGIT (the array's default); U/S is 28 in LOWER
    // and 15 in DIGIT
    SHIFT_TABLE[1][0] = 28;
    SHIFT_TABLE[2][0] = 15;
  }
}
