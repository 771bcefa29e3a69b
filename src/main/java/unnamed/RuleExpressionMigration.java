/*
 * Moves the database to version 9 by turning stored rule conditions and device-group criteria into
 * formatted text labels. It loads all nodes into a tree and formats the condition of each direct
 * child rule through ExpressionParser with an ExpressionValueResolver. It then does the same for
 * every DevicesGroup found at any depth under GroupsNode. Rules lose their condition expression
 * and system flag after conversion, while groups keep their criteria. All updates share one
 * Database and are committed together.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.storage.migration.ServerMigration;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class RuleExpressionMigration {
  public void migrate(StorageContext d) {
    Loggers.serverLog.info("Migrating database to version 9");

    DataSource fsqlDs = d.getConnection().getDataSource();
    try (Database in = new CountingDatabase(fsqlDs)) {
      try {
        in.getConnection();
        d.setConnection(in);

        NodeStorage nodeStorage = new NodeStorage();
        d.setTarget(new NodeTableSchema());
        nodeStorage.init(d);

        // Every node is loaded, not a filtered set, so groups nested at any depth can be found.
        final RootNode root = NodeTreeBuilder.buildTree(nodeStorage.getNodesById());
        RulesGroup rulesGroup = root.findNodeByClass(RulesGroup.class);
        if (rulesGroup == null) {
          throw new RuntimeException("Database is corrupt. Could not find RulesGroup node");
        }

        // Migrate rules' expressions
        ExpressionParser params = new ExpressionParser(null);
        // Only direct children of the rules group are visited.
        for (Rule rule : rulesGroup.<Rule>getChildren()) {
          Expression expr = rule.getConditionExpr();
          if (expr != null) {
            expr.prepare(null, null);
            ExpressionValueResolver valueResolver = new ExpressionValueResolver(this);
            String str = params.format(expr, valueResolver);
            rule.setLabel(str);
            // On a rerun, rules whose condition was already cleared are skipped by the null check
            // above.
            rule.setConditionExpr(null);
            rule.setSystem(false);
            nodeStorage.updateNode(rule);
          }
        }

        GroupsNode groupsNode = root.findNodeByClass(GroupsNode.class);
        if (groupsNode == null) {
          throw new RuntimeException("Database is corrupt. Could not find GroupsNode node");
        }

        // Migrate device groups' criteria
        List<DevicesGroup> targetList = new ArrayList<>();
        collectInstances(groupsNode, targetList, DevicesGroup.class);
        for (DevicesGroup group : targetList) {
          Expression expr = group.criteria;
          if (expr != null) {
            expr.prepare(null, null);
            ExpressionValueResolver valueResolver = new ExpressionValueResolver(this);
            String str = params.format(expr, valueResolver);
            group.setLabel(str);
            nodeStorage.updateNode(group);
          }
        }

        in.commit();
      } catch (Exception e) {
        in.rollback();
        // On failure the changes are rolled back, logged and rethrown, so the version stays below 9
        // and the next start runs this migration again.
        DataAccessException.logAndThrow("Failed to update configuration details", e);
      }

      ServerMigration.setDbVersion(d.getOwner().getSettingsProvider(), 9d);
    }
  }

  private <T> void collectInstances(Node node, List<T> instances, Class<T> cls) {
    for (Node child : node.getChildren()) {
      if (cls.isInstance(child)) {
        // The unchecked cast follows the isInstance check, so only instances of cls are added.
        instances.add((T) child);
      }
      // Recursion also continues into matching nodes, so a DevicesGroup nested inside another is
      // collected too, in depth-first pre-order.
      collectInstances(child, instances, cls);
    }
  }
}
