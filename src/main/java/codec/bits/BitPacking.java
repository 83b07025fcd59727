/*
 * Bit-level helpers on ZXing's BitMatrix and BitArray. fillBand draws square rings and corner
 * marks into a matrix. repack splits bits into words and appends Reed-Solomon check words so the
 * output fills a target bit length. stuffBits rewrites a stream so that no word has upper bits
 * that are all ones or all zeros. Each entry in WORD_LENGTHS is a size that repack accepts.
 */
package codec.bits;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

public final class BitPacking {

  public static final int[] WORD_LENGTHS = { // in bits
      4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
      12, 12, 12, 12, 12, 12, 12, 12, 12, 12
  };

  // sets square rings of every second radius around (center, center), then marks at the corners
  public static void fillBand(BitMatrix matrix, int center, int width) {
    for (int i = 0; i < width; i += 2) {
      int minor = center - i;
      // A ring at half-side i spans 2i + 1 cells, so i = 0 sets only the center and i = 2 outlines
      // a 5 by 5 square.
      for (int j = minor; j <= (center + i); j += 1) {
        matrix.set(j, minor);
        matrix.set(j, center + i);
        matrix.set(minor, j);
        matrix.set(center + i, j);
      }
    }

    // The marks sit on the square of half-side width: three bits at the top-left corner, two at
    // the top-right, one near the bottom-right and none at the bottom-left.
    int min = center - width;
    matrix.set(min, min);
    matrix.set(min + 1, min);
    matrix.set(min, min + 1);
    matrix.set(center + width, min);
    matrix.set(center + width, min + 1);
    matrix.set(center + width, center + width - 1);
  }

  public static BitArray repack(BitArray bits, int length, int wordLength) {
    int dataWords = bits.getSize() / wordLength;
    GenericGF field;
    switch (wordLength) {
      case 4: field = GenericGF.AZTEC_PARAM; break;
      case 6: field = GenericGF.AZTEC_DATA_6; break;
      case 8: field = GenericGF.AZTEC_DATA_8; break;
      case 10: field = GenericGF.AZTEC_DATA_10; break;
      case 12: field = GenericGF.AZTEC_DATA_12; break;
      default: throw new IllegalArgumentException(
          "Unsupported word size " + wordLength);
    }
    ReedSolomonEncoder encoder = new ReedSolomonEncoder(field);

    // For example, length 30 with 8-bit words gives 3 words plus 6 leftover zero bits written
    // first, so the output is exactly 30 bits.
    int totalWords = length / wordLength;
    int[] response = new int[totalWords];
    int count = bits.getSize() / wordLength;
    for (int i = 0; i < count; ++i) {
      int word = 0;
      for (int j = 0; j < wordLength; ++j) {
        word |= bits.get(i * wordLength + j) ? (1 << wordLength - j - 1) : 0;
      }
      response[i] = word;
    }
    // Fills the last totalWords - dataWords entries of response with check words computed from the
    // data words before them.
    encoder.encode(response, totalWords - dataWords);

    int offset = length % wordLength;
    BitArray buffer = new BitArray();
    buffer.appendBits(0, offset);
    for (int i = 0; i < totalWords; ++i) {
      buffer.appendBits(response[i], wordLength);
    }

    return buffer;
  }

  // words whose upper bits are all ones or all zeros get a stuffed low bit and the next word starts one bit earlier
  public static BitArray stuffBits(BitArray bits, int wordLength) {
    int length = bits.getSize();
    BitArray buffer = new BitArray();

    // Every bit except the lowest is set; for 6-bit words the mask is 62, which is 111110 in
    // binary.
    int stripMask = (1 << wordLength) - 2;
    int shortWord;
    for (int i = 0; i < length; i += wordLength) {
      int word = 0;
      for (int j = 0; j < wordLength; ++j) {
        // Positions past the end read as ones, which pads a short final word with ones.
        word |= (i + j >= length || bits.get(i + j)) ? (1 << wordLength - 1 - j) : 0;
      }
      shortWord = word & stripMask;
      if (shortWord == stripMask) {
        buffer.appendBits(shortWord, wordLength);
        // Stepping back one bit makes the next word begin on the bit that was replaced; for 4-bit
        // input 1111 the output is 1110, and reading resumes at the fourth bit.
        --i;
      } else if (shortWord != 0) {
        buffer.appendBits(word, wordLength);
      } else {
        buffer.appendBits(word | 1, wordLength);
        --i;
      }
    }
    return buffer;
  }
}
