/*
 * Subdivision node for one bucket of a DevicesGroup, built from either a SubUnit value range, a
 * masked IP base or a single value. getNodeName builds a label from whichever applies, caches it
 * in groupName and appends the child count. initializeExternalReferences must run before the apMac
 * case is labelled, because that case looks devices up through the model it stores.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.ac.statstracker.MetaField;

import unnamed.AbstractServerState;
import unnamed.IpUtils;
import unnamed.MacAddress;
import unnamed.ModelVisitor;
import unnamed.SubUnit;
import unnamed.TreeManager;
import unnamed.Widget;

public class UnitsDiv extends SubdivisionNode {

    private AbstractServerState model;
    @Override
    public void initializeExternalReferences(TreeManager tree) {
        super.initializeExternalReferences(tree);
        // The tree passed in must be an AbstractServerState; otherwise the cast throws
        // ClassCastException.
        this.model = (AbstractServerState) tree;
    }
    @Override
    public String getLabel() {
        // The order decides the label: subUnit wins, then a nonzero fromMaskedIp, then valueObj. A
        // null valueObj prints as "null".
        if (subUnit != null)
            return (String.valueOf(fromVal));
        if (fromMaskedIp != 0)
            return ("" + fromMaskedIp);
        return "" + valueObj;
    }

    /**
     * mutually exclusive
     */
    long fromMaskedIp;
    /**
     * fromVal and tillVal are formatted only when subUnit is set.
     */
    int fromVal;
    int tillVal;
    Object valueObj;

    /**
     * SubUnit: label = subUnit.format(fromVal) + " ... " + subUnit.format(tillVal)
     */
    SubUnit subUnit;

    public int getFromVal() {
        return fromVal;
    }

    public void setFromVal(final int fromVal) {
        this.fromVal = fromVal;
    }

    public int getTillVal() {
        return tillVal;
    }

    public void setTillVal(final int tillVal) {
        this.tillVal = tillVal;
    }

    @Override
    public String getPropertyIcon(String columnName) {
        // The SSID folder icon is used only when the parent DevicesGroup is subdivided by "essid".
        // Every other case gets the range folder icon.
        if (parent instanceof DevicesGroup) {
            DevicesGroup devsGroup = ((DevicesGroup)parent);
            if (devsGroup.getSubdivideByProperty().equals("essid")) {
                return Widget.globalEnabled ? "artwork/ubntnew_icon_folder_ssid.png" : "artwork/unitdiv_folder.png";
            }
        }
        return Widget.globalEnabled ? "artwork/ubntnew_folder-range.png" : "artwork/unitdiv_folder.png";
    }

    @Override
    public String getNodeName() {
        // groupName is built only while it is null, and an empty string also counts as built.
        // Later changes to fromVal, tillVal or valueObj do not show until groupName is reset to
        // null.
        if (groupName == null) {

            if (subUnit == null) {
                DevicesGroup devsgn = getDevicesGroup();
                MetaField field = devsgn.getField();
                if (field.name.equals("ip")) {
                    long from = fromMaskedIp;
                    // OR-ing the inverted mask sets every host bit. For example, base 0xC0A80100
                    // with inverted mask 0xFF gives an upper end of 0xC0A801FF.
                    long till = fromMaskedIp | devsgn.getInvertedIpMask();
                    groupName = IpUtils.longToIp(from) + " ... " + IpUtils.longToIp(till);
                }
                else if (field.name.equals("apMac")) {

                    if (valueObj != null) {
                        // valueObj must be a Long here. The formatted MAC is also the key for
                        // finding the device, whose ESSID is appended when the lookup succeeds.
                        groupName = MacAddress.formatMac((Long) valueObj);
                        Device apDev = model.getDeviceByKey(groupName);
                        if (apDev != null)
                            groupName = groupName + " [" + apDev.getEssid() + "]";
                    } else {
                        groupName = "";
                    }
                }
                else if (field.units.hasRanges()) {
                    groupName = field.units.formatValue(valueObj);
                    // If the units give no text, the label falls back to valueObj's own text, or
                    // to empty when valueObj is null.
                    if (groupName == null || groupName.length() == 0)
                        groupName  = (valueObj != null) ? valueObj.toString() : "";
                }
                else {
                    groupName = valueObj.toString();
                }
            } else {
                groupName = subUnit.format(fromVal) + " ... " + subUnit.format(tillVal);
            }

        }
        // The child count is appended on every call and never cached, e.g. a cached name "A ... B"
        // with 4 children shows "A ... B (4)".
        return groupName + " (" + numChildren + ")";

    }

    @Override
    public String getGroupName() {
        // getNodeName is called only to fill groupName, so the group name is returned without the
        // count.
        getNodeName();
        return groupName;
    }

    @Override
    public String toString() {
        // The count comes from the inherited index range tillIdx minus fromIdx, shown next to the
        // actual number of children.
        return "UnitsDiv [fromVal=" + fromVal + ", cnt: " + (tillIdx - fromIdx) + " childCnt " + children.size()
                + "]";
    }


    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
