/*
 * Hardware item whose product category is fixed to "thirdParty". isAdoptable always returns false
 * for it, and its icon is picked from its type code and the global Widget.globalEnabled flag.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

/**
 * Controller representation of third party device connected to some of governed wireless/wired devices.
 */
public class ThirdpartyDevice extends HardwareItem {

    public ThirdpartyDevice() {
        // Both constructors leave type at 0, so a new instance shows the router icon until type is
        // changed.
        type = 0;
        productCategory = "thirdParty";
    }
    
    public ThirdpartyDevice(String ip) {
        this();
        this.ip = ip;

    }

    @Override
    public String getPropertyIcon(String columnName) {
        // Type 0 maps to the router icon, 1 to the switch icon, and any other value to the generic
        // icon, each in two styles chosen by Widget.globalEnabled.
        switch (type) {
        case 0:
            return Widget.globalEnabled ? "artwork/ubntnew_tp_router_small.png" : "artwork/tp_router_small.png";
        
        case 1:
            return Widget.globalEnabled ? "artwork/ubntnew_tp_switch_small.png" : "artwork/tp_switch_small.png";

        default:
            return Widget.globalEnabled ? "artwork/ubntnew_tp_other_small.png" : "artwork/tp_other_small.png";
        }
    }

    @Override
    public boolean isAdoptable() {
        return false;
    }

    @Override
    public String toString() {
        // A null interfaces list prints as nothing after "numIfs", and a null visibleMacs list
        // prints as "[none]".
        return "ThirdpartyDevice [ip=" + ip + ", mac=" + mac + ", host=" 
                + hostname + ",id = " + id + ", numIfs "
                + (interfaces != null ? ("" + interfaces.size()) 
                          : "") + ", numVmacs" + (visibleMacs != null ? ("" + visibleMacs.size())
                                  : "[none]") 
                                  + ", upstreamIf " + upstreamIface + "]";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

}
