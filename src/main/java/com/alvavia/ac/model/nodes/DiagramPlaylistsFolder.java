/*
 * Folder node with a fixed caption that exposes all of its children as visible. It picks its icon
 * from the global Widget setting.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class DiagramPlaylistsFolder extends GroupNodeBase {
    public DiagramPlaylistsFolder() {
        super("Diagram View Tracking Paths");
    }

    @Override
    public String getPropertyIcon(String property) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public <T extends Node> List<T> getVisibleChildren() {
        // Returns the children list itself, unfiltered, through an unchecked cast.
        return (List<T>) (List) children;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
