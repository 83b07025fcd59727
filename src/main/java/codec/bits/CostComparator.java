/*
 * Orders Node objects by ascending bit cost, casting both arguments to Node.
 */
package codec.bits;

import java.util.Comparator;

/**
 * Compares the cost of two nodes.
 */
public class CostComparator implements Comparator {
  public CostComparator(ModeEncoder encoder) {}

  @Override
  public int compare(Object obj1, Object obj2) {
    Node node1 = (Node) obj1;
    Node node2 = (Node) obj2;
    return node1.cost - node2.cost;
  }
}
