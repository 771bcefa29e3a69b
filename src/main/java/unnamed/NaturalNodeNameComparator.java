/*
 * Orders tree nodes by node name using compareNatural; compare casts both arguments to Node, so
 * any other type throws ClassCastException.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.Comparator;

public class NaturalNodeNameComparator implements Comparator {
  private NaturalOrderComparator cmp = new NaturalOrderComparator();

  public int compareNodes(Node n1, Node n2) {
    return cmp.compareNatural(n1.getNodeName(), n2.getNodeName());
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareNodes((Node) o1, (Node) o2);
  }
}
