/*
 * Checks how a Node chain records encoding steps and their cost in bits. Each Node holds its
 * newest EncodeOp, and each op links to the one before it; write walks that chain back, reverses
 * it and lets every op append its bits for the input. Tests then compare the output with both the
 * expected bits and the cost the node tracked.
 */
package codec.bits;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class NodeTest {

    /**
     * Any character other than '1' becomes a 0 bit; spaces are dropped so that groups can be
     * written apart.
     */
    static BitArray bits(String s) {
        BitArray a = new BitArray();
        for (char c : s.replace(" ", "").toCharArray()) {
            a.appendBit(c == '1');
        }
        return a;
    }

    private static BitArray write(Node n, byte[] input) {
        List<EncodeOp> ops = new ArrayList<>();
        for (EncodeOp op = n.op; op != null; op = op.previous) {
            // Inserting at the front turns the newest-first links into the order in which the
            // steps were taken.
            ops.add(0, op);
        }
        BitArray out = new BitArray();
        for (EncodeOp op : ops) {
            op.write(out, input);
        }
        return out;
    }

    @Test
    public void chainWritesLatchShiftAndBytes() {
        byte[] input = {'1', 'A', (byte) 0xE9};
        Node n = Node.START
            .latchAndAppend(2, 3)   // U->D latch 30 (5 bits), '1' = 3 (4 bits)
            .shiftAndAppend(0, 2)   // D: U/S 15 (4 bits), 'A' = 2 (5 bits)
            .extendLiteral(2)       // D->U latch 14 (4 bits), one byte pending
            .flushRun(3);           // B/S 31, length 1, the byte
        BitArray out = write(n, input);
        assertEquals(bits("11110 0011 1111 00010 1110 11111 00001 11101001"), out);
        // The groups add up as 5+4+4+5+4+5+5+8 = 40 bits, so the cost the chain tracked must equal
        // what it writes.
        assertEquals(out.getSize(), n.cost);
        assertEquals("UPPER bits=40 bytes=0", n.toString());
    }

    @Test
    public void longRunGetsSecondHeader() {
        // 40 bytes: 31/31 before byte 0, 31/9 before byte 31
        byte[] input = new byte[40];
        Node n = Node.START;
        for (int i = 0; i < 40; i++) {
            n = n.extendLiteral(i);
        }
        n = n.flushRun(40);
        BitArray out = write(n, input);
        assertEquals(out.getSize(), n.cost);
        // 40 bytes give 320 bits, plus two 10-bit headers, for 340 in total; the second header
        // starts after the first header and 31 bytes, at 10 + 248 = 258.
        assertEquals(340, out.getSize());
        BitArray header = new BitArray();
        for (int i = 258; i < 268; i++) {
            header.appendBit(out.get(i));
        }
        assertEquals(bits("11111 01001"), header);
    }

    @Test
    public void costComparatorOrdersByCost() {
        Node a = new Node(EncodeOp.ROOT, 0, 0, 30);
        Node b = new Node(EncodeOp.ROOT, 0, 0, 10);
        Node c = new Node(EncodeOp.ROOT, 0, 0, 20);
        List<Node> nodes = new ArrayList<>(Arrays.asList(a, b, c));
        // Sorting by ascending cost gives 10, 20, 30.
        nodes.sort(new CostComparator(null));
        assertEquals(Arrays.asList(b, c, a), nodes);
    }
}
