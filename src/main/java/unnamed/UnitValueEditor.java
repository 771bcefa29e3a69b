/*
 * Edits one integer value as a number plus a unit chosen from the MetaField's units. build splits
 * the value into number text and unit name and lays out both fields. validate checks the number
 * text, and getValue converts number and unit back to an integer. build must run before validate
 * or getValue, which use the fields it sets.
 */
package unnamed;

import com.alvavia.ac.statstracker.MetaField;

public class UnitValueEditor {

    protected static final int fieldWidth = 200;

    public LabelWidget valueField;
    public TypeAheadPopup unitsField;
    public MetaField metaField;

    public GridBagProps build(int value, MetaField units, ContainerWidget panel, boolean buildLabel) {
        this.metaField = units;
        // formatParts returns the number text first and the unit name second; the unit is
        // preselected by that name.
        String[] pair = units.units.formatParts(value);
        valueField = new LabelWidget(pair[0]);
        valueField.setWidth(50);
        unitsField = new TypeAheadPopup(units.units.unitNames());
        unitsField.selectByValue(pair[1]);
        unitsField.setPopupWidth(fieldWidth);

        // Only the value cell is returned, so the caller can adjust its layout.
        GridBagProps cell = panel.addCell(valueField);
        panel.addCell(unitsField).anchorWest();
        return cell;
    }

    public String validate() {
        // Returns null when the text is a valid number. Otherwise it returns the message and moves
        // focus to the value field.
        if (valueField.isBlank()) {
            valueField.select();
            return "Please, enter value";
        } else if (!valueField.isFloat()) {
            valueField.select();
            return "Please, enter numeric value";
        }
        return null;
    }

    public int getValue() {
        return metaField.units.valueForUnit(valueField.getFloat(), (String)unitsField.getSelectedValue());
    }

}
