/*
 * Shows a tag's device entries in a table with the device icon and tag date. Its only button
 * starts a RestoreTask for the tag in a new task session. The panel is neither standalone nor
 * closable and has nothing to edit, so canSave always passes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class TagPanel extends NodeEditDialog {

    Tag tag;

    @Override
    public void setNodes(List<Node> nodes) {
        // Only the first node is used, cast to Tag, and an empty list throws
        // IndexOutOfBoundsException.
        tag = (Tag)nodes.get(0);
    }

    @Override
    public List<Node> getNodes() {
        return tag.getAsList();
    }

    @Override
    public void buildContent() {
        contentPanel.addLabel("Tag: " + tag.getNodeName()).markNewRow();
        // Row icons come from TagTableModel, which looks up each row's device through this panel's
        // context.
        TreeList table = new TreeList(new TagTableModel(this, tag.getItems()));
        table.addColumn(new ColumnDef("nodeName", "Device", 240).setEnabled(true).setRenderer(new DeviceIconRenderer(context)));
        table.addColumn(new ColumnDef("backupTime","Tag Date", 120));
        table.setAutoWidth(true);
        PopupFrame box = UIUtils.decorateList(table);
        contentPanel.addCell(box).markNewRow().stretchX().stretchY().fillX().anchorNorth();
    }


    @Override
    public boolean usesProgress() {
        return true;
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        buttons.addButton("Restore configurations", new TagRestoreAction(this));
    }

    public void restoreConfigurations() {
        RestoreTask task = new RestoreTask(tag, context);
        // The restore runs as its own task session built from the tag and this panel's context.
        App.getViewContext().createTaskSession(task, false);
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {
    }

    @Override
    public boolean isClosable() {
        return false;
    }
}
