/*
 * Group node captioned "Chart Sets" that accepts only FolderNode and FieldSet children. It picks
 * its icon from the global Widget setting.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class FieldSetsGroup extends GroupNodeBase {
    public FieldSetsGroup() {
        groupName = "Chart Sets";
    }

    @Override
    public boolean canAddChild(Node n) {
        // Any other node type is refused, so only folders and field sets can be placed here,
        // including inside nested folders of this type.
        return n instanceof FolderNode || n instanceof FieldSet;
    }

    @Override
    public String getPropertyIcon(String property) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
