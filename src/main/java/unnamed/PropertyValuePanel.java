/*
 * Shows a property's value in one row, with an Edit button before it when the property is
 * available; otherwise getEditButton returns null. Values that differ across the selection show as
 * '<< differs >>'. Text longer than 20 characters is cut to its first 20 followed by '...', so a
 * 25-character value shows as 23 characters.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

public class PropertyValuePanel extends ContainerWidget {
    private ButtonWidget editButton;
    private SimpleLabel valueLabel;
    // maximum number of value characters shown
    private static final int MAX_VALUE_LENGTH = 20;

    public PropertyValuePanel(AgrProperty property) {
        setLayout(new BoxLayout(0, 5));
        StringBuilder builder = new StringBuilder();
        if (property.hasDifferentValues()) {
            builder.append("<< differs >>");
        } else {
            builder.append(property.getValue());
        }
        String valueString = builder.toString();
        // truncate when value is too long
        if (valueString.length() > MAX_VALUE_LENGTH) {
            valueString = valueString.substring(0, MAX_VALUE_LENGTH) + "...";
        }
        if (property.isAvailable()) {
            editButton = new ButtonWidget("Edit");
            addChild(editButton);
        }
        valueLabel = new SimpleLabel(valueString);
        addChild(valueLabel);
    }

    public ButtonWidget getEditButton() {
        return editButton;
    }
}
