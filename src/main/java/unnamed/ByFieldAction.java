/*
 * Turns the field picked in the panel's field box into a new subdivision property and default
 * interval for the group being edited. It writes both values to the group, then has the panel
 * redraw and rebuild the option widgets from them.
 */
package unnamed;

import com.alvavia.ac.statstracker.MetaField;

class ByFieldAction implements ActionListener {
    ByFieldAction(DevicesGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // The field comes from the current selection, so the code assumes a name is selected and
        // that the lookup finds it.
        MetaField field = FieldLookup.getMetaByName((String) panel.fieldBox.getSelectedValue());
        String propString = field.name;
        // The interface suffix depends on the field's applicable-interface code. Code 3 appends
        // DEFAULT_WIRED_INTERFACE, code 2 appends DEFAULT_WIRELESS_INTERFACE, and any other code
        // appends the first entry of WIRELESS_AND_WIRED_INTERFACES.
        if(field.hasApplicableNetworkInterfaces())
            if(field.getApplicableNetworkInterfaces() == 3)
                propString = propString + "@" + AppConstants.DEFAULT_WIRED_INTERFACE;
            else
            if(field.getApplicableNetworkInterfaces() == 2)
                propString = propString + "@" + AppConstants.DEFAULT_WIRELESS_INTERFACE;
            else
                propString = propString + "@" + AppConstants.WIRELESS_AND_WIRED_INTERFACES[0];
        // The "~current" averaging suffix is added only when the units are enabled and the field
        // supports averaging.
        if(field.units.enabled && field.supportsAveraging)
            propString = propString + "~current";
        // The interval starts at "10" and gets the last range name of the units appended. A field
        // named "ip" with no ranges uses "8" instead, which parseIpMask later reads as a mask
        // value.
        String interval = "10";
        if(field.units.hasRanges())
            interval = interval + field.units.lastRange().name;
        else
        if(field.name.equals("ip"))
            interval = "8";
        // Both values are written to the group before updateFieldOptions runs, because that method
        // re-parses the group's property rather than the field box.
        panel.group.setSubdivideByProperty(propString);
        panel.group.setSubdivisionInterval(interval);
        panel.invalidateView();
        panel.updateFieldOptions();
    }

	final DevicesGroupPanel panel;
}
