/*
 * Reads the highest node id from a table and links stored nodes into a tree by their parent ids.
 */
package unnamed;

import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.lib.tree.Node;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

class NodeTreeBuilder
{
	/**
	 * Returns 0 for an empty table, since SQL max yields null and getInt reads it as 0, and also
	 * on failure. The finally block closes the db that was passed in.
	 */
	static int queryMaxNodeId(Database db, String tableName)
	{
		int maxId = 0;
		Connection connection = db.getConnection();
		try (Statement st = connection.createStatement();
				ResultSet rs = st.executeQuery("SELECT max(nodeid) FROM " + tableName))
		{
			if (rs.next())
			{
				maxId = rs.getInt(1);
			}
		}
		catch (SQLException ex)
		{
			Loggers.LIBRARY_LOG.error("Failed to retrieve max node id.", ex);
			return 0;
		}
		finally
		{
			db.close();
		}

		return maxId;
	}

	/**
	 * A parent id of -1 marks the root, and if several exist the last one iterated wins. Nodes
	 * whose parent is missing are logged and left unattached, and the result is null when there is
	 * no root.
	 */
	public static RootNode buildTree(Map<Integer, Node> stash)
	{
		RootNode root = null;
		for (Map.Entry<Integer, Node> entry : stash.entrySet())
		{
			Node node = entry.getValue();
			if (node.parentId == -1)
			{
				root = (RootNode) node;
			}
			else
			{
				Node parent = stash.get(node.parentId);
				if (parent != null)
					parent.add(node);
				else
					Loggers.LIBRARY_LOG.warn("Parent with id " + node.parentId + " not found for node: " + node.toString());
			}
		}

		return root;
	}
}
