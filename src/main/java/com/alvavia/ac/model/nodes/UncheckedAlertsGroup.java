/*
 * Group node named "Alerts" whose displayed name also carries its current child count. It has a
 * folder icon chosen by Widget.globalEnabled.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class UncheckedAlertsGroup extends GroupNodeBase {

    public UncheckedAlertsGroup() {
        groupName = "Alerts";
    }

    @Override
    public String getNodeName() {
        // The count is recomputed on every call from children, e.g. three children give "Alerts
        // (3)".
        return groupName + " (" + children.size() + ")";
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

}
