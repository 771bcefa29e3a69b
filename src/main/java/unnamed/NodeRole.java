/*
 * Pairs a tree node with a role bit set. isMonitor and isControl test Role masks, hasRole maps ids
 * 1 and 3 to those tests, and getProperty exposes the permission and branch node name by key.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.lib.tree.Node;

public class NodeRole
  extends BasePropertyHolder
{
  public Node node;
  public int role;
  
  @Override
  public Object getProperty(String name)
  {
    if (name.equals("permission")) {
      return isControl() ? "Control" : "Monitor";
    }
    if (name.equals("branchNode")) {
      return this.node.getNodeName();
    }
    // Any other property name yields null.
    return null;
  }
  
  public NodeRole(Node n, int role)
  {
    this.node = n;
    this.role = role;
  }
  
  public boolean isMonitor()
  {
    return (this.role & Role.MASK_MONITOR) != 0;
  }
  
  public boolean isControl()
  {
    return (this.role & Role.MASK_CONTROL) != 0;
  }
  
  public boolean hasRole(int roleId)
  {
    switch (roleId)
    {
    case 1: 
      return isMonitor();
    case 3: 
      return isControl();
    }
    // Any other role id, such as 2, returns false.
    return false;
  }
  
  public String describe()
  {
    // Only a role equal to exactly 1 reads as Monitor, so every other value, 3 for example, reads
    // as Control.
    String str = this.role == 1 ? "Monitor" : "Control";
    str = str + " '" + this.node.getNodeName() + "'";
    return str;
  }
}
