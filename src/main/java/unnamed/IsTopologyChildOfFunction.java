/*
 * Expression function isTopologyChildOf(int branchId). It reads the first integer parameter and,
 * when a server state is available, resolves that id to a node, then wraps the node in a
 * TopologyRelationExpression that also records the id. A missing node is logged as a warning, and
 * the expression is still built with a null root.
 */
package unnamed;

import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.ac.model.nodes.PlaceableNode;

public class IsTopologyChildOfFunction
extends FunctionHandler {
    public static final String FUNCTION_NAME = "isTopologyChildOf";
    private AbstractServerState nodeLookup;

    IsTopologyChildOfFunction(AbstractServerState nodeLookup) {
        this.nodeLookup = nodeLookup;
    }

    public TopologyRelationExpression buildTopologyExpression(ClauseListContext context) {
        int branchId = this.parseIntParam(context, 0);
        PlaceableNode root = null;
        // Without a server state there is no lookup and no warning; the root stays null.
        if (this.nodeLookup != null) {
            root = (PlaceableNode)this.nodeLookup.getNodeById(branchId);
            if (root == null) {
                Loggers.rulesTrackerLog.warn("Device with id " + branchId + " not found.");
            }
        }
        TopologyRelationExpression topologyRelation = new TopologyRelationExpression(root);
        topologyRelation.setBranchId(branchId);
        return topologyRelation;
    }

    @Override
    public String getSignature() {
        return "isTopologyChildOf(int branchId)";
    }

    @Override
    public Object createExpression(ClauseListContext context) {
        return this.buildTopologyExpression(context);
    }
}
