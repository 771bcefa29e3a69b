/*
 * Group node named "Device Configuration Tags" that accepts only Tag and FolderNode children. Its
 * folder icon depends on the global Widget.globalEnabled flag.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class TagsGroup extends GroupNodeBase {
    
    public TagsGroup() {
        groupName = "Device Configuration Tags";
    }
    
    @Override
    public String getPropertyIcon(String columnName) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public boolean canAddChild(Node node) {
        // Any node that is neither a FolderNode nor a Tag is refused.
        return node instanceof FolderNode || node instanceof Tag;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
