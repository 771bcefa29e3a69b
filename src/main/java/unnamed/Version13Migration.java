/*
 * Re-normalizes the label expressions of all stored rules and records database version 13. As in
 * version 12, it opens a counting database, points the context at the node table, and loads only
 * root, automation group, rules group and rule nodes to rebuild the tree. It fails when the rules
 * group is missing, in which case neither the commit nor the version update happens.
 */
package unnamed;

import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.storage.migration.ServerMigration;
import com.alvavia.lib.tree.Node;

import javax.sql.DataSource;

public class Version13Migration {
    public void migrate(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version " + version);
        DataSource dts = b.getConnection().getDataSource();


        try (CountingDatabase database = new CountingDatabase(dts)) {
            database.getConnection();
            b.setConnection(database);

            NodeStorage nodeStorage = new NodeStorage();
            b.setTarget(new NodeTableSchema());
            nodeStorage.init(b);

            RootNode rootNode = NodeTreeBuilder.buildTree(nodeStorage.loadMatching(() ->
                    " data->>'type' = '" + RootNode.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + AutomationGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + RulesGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + Rule.class.getTypeName() + "'" +
                            "")
            );
            Node rulesNode = rootNode.findNodeByClass(RulesGroup.class);
            if (rulesNode == null) {
                throw new RuntimeException("Database is corrupt. Could not find RulesGroup node");
            }
            migrateRules(nodeStorage, rulesNode);
            database.commit();
        }

        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), version);
    }
    static final double version = 13.0;
    private ExpressionNormalizer variables = new ExpressionNormalizer();

    private void migrateRules(NodeStorage nodeStorage, Node rulesNode) {
        ExpressionParser parser = new ExpressionParser(null);

        for (Rule rule : rulesNode.<Rule>collectNodesByClass(Rule.class)) {
            // Reuses the version 12 rewrite with this class's own normalizer. Only rules whose
            // formatted label differs are saved, and labels that fail to parse stay unchanged.
            Version12Migration.rewriteExpressions(parser, rule, variables, nodeStorage::updateNode);
        }
    }

}
