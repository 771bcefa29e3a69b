package unnamed;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

public class NodeChangeListener extends NoOpModelListener {
    private AbstractServerState nodes;

    public NodeChangeListener(AbstractServerState nodes) {
        this.nodes = nodes;
    }

    @Override
    public void onNodeAdded(Node node, int addPos)
    {
        if (node instanceof FieldSet)
            registerFields((FieldSet)node);
        
        notifyChanged(node);
    }

    @Override
    public void onNodeUpdated(Node newNode)
    {
        if (newNode instanceof FieldSet)
            registerFields((FieldSet)newNode);

        notifyChanged(newNode);
    }

    @Override
    public void onNodeRemoved(int nodeId) {
        Node tempnode = nodes.getNodeById(nodeId);

        if (tempnode != null)
            notifyChanged(tempnode);
    }

    @Override
    public void onNodeReparented(Node nodeToMove, int parentId) {
        notifyChanged(nodeToMove);
    }

    private void notifyChanged(Node node) {
        if (node.isDevice() || (node instanceof User) || (node instanceof AbstractTask))
            nodes.getServerSettings().invalidateStatistics(nodes);
    }

    public void registerFields(FieldSet fieldSet)
    {
        for (FieldSetField item : fieldSet.getFields())
        {
            if (FieldLookup.getTaggedField(item.fieldId) == null)
            {
                TaggedField meta = new TaggedField();
                meta.id = item.fieldId;
                meta.kind = item.fieldKind;
                meta.interfaceName = item.iface;
                meta.resolveMetaField();
                FieldLookup.addTagged(meta);
            }
        }
    }
}
