/*
 * Pairs a tree node with an integer index in two public mutable fields.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public class NodeEntry {
  public Node node;
  public int index;

  public NodeEntry(Node node, int index) {
    this.node = node;
    this.index = index;
  }
}
