/*
 * Dialog for viewing or editing a chart set, which is a name plus rows that each pick a statistics
 * field, a network interface, a color and an optional custom name. buildContent turns the set's
 * fields into FieldRow widgets. rebuildFieldRows lays the whole grid out again after each add or
 * remove, and it shows Remove and Add buttons only in changed mode. canSave checks the name and
 * the rows, and applyEdits then replaces the set's fields with ones read back from the rows.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

public class ChartSetEditor extends NodeEditDialog {
    private FieldSet fieldSet;
    private LabelWidget nameField;
    private List<FieldRow> fieldRows;

    @Override
    public void buildContent() {
        fieldRows = new ArrayList<>();
        for (FieldSet.FieldSetField field : fieldSet.fields) {
            // Rows are enabled exactly when the dialog is in changed mode, which mirrors
            // nameField.setEditable below.
            FieldRow row = new FieldRow(field, isChanged());
            fieldRows.add(row);
        }
        // shows at least one empty field
        if (fieldSet.fields.size() == 0 && isChanged()) {
            addFieldRow();
        }

        rebuildFieldRows();
    }

    private void rebuildFieldRows() {
        // The whole grid is disposed and recreated. FieldRow widgets are reused, so their
        // selections survive, while nameField is made anew from fieldSet's name.
        contentPanel.disposeChildren();
        ContainerWidget lr = new ContainerWidget();
        lr.setGridLayout(new Margins(10), new Margins(5));
        lr.addCell(new SimpleLabel("Name:"));
        nameField = new LabelWidget();
        nameField.setTextAndReset(fieldSet.getName());
        nameField.setEditable(isChanged());
        nameField.setWidth(250);
        lr.addCell(nameField).alignStart();
        contentPanel.addCell(lr).setSpanX(5).alignStart();
        // edit field set
        contentPanel.addCell(new TwoToneLine()).markNewRow().setSpanX(5).fillX();
        contentPanel.addCell(new SimpleLabel("Field")).markNewRow();
        contentPanel.addCell(new SimpleLabel("Interface"));
        contentPanel.addCell(new SimpleLabel("Color"));
        contentPanel.addCell(new SimpleLabel("Custom Name"));
        contentPanel.addCell(new SimpleLabel(""));
        for (FieldRow row : fieldRows) {
            contentPanel.addCell(row.fieldSelector).markNewRow();
            contentPanel.addCell(row.interfaceSelector);
            contentPanel.addCell(row.colorSelector);
            contentPanel.addCell(row.customNameField);
            if (isChanged()) {
                contentPanel.addCell((new ButtonWidget("Remove", event -> {
                    removeFieldRow(row);
                })));
            } else {
                // An empty cell keeps the five-column grid aligned when there is no Remove button.
                contentPanel.addCell(new ContainerWidget());
            }
        }
        if (isChanged()) {
            contentPanel.addCell(new ButtonWidget("Add field", event -> {
                addFieldRow();
            })).markNewRow();
        }
        if (parent != null) {
            parent.markNeedsLayout();
        }
    }

    @Override
    public void setNodes(List<Node> nodes) {
        // Only the first node is used, and it must be a FieldSet or the cast throws
        // ClassCastException.
        fieldSet = (FieldSet) nodes.get(0);
    }

    @Override
    public List<Node> getNodes() {
        return fieldSet.getAsList();
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
    }

    @Override
    public void applyEdits() {
        // Rebuilds the field list from the rows in on-screen order. It relies on canSave having
        // checked each row's field and color.
        fieldSet.name = nameField.getText();
        fieldSet.getFields().clear();
        for (FieldRow row : fieldRows) {
            FieldSet.FieldSetField field = new FieldSet.FieldSetField();
            field.color = (Integer) row.colorSelector.getSelectedValue();
            field.fieldKind = ((MetaField) row.fieldSelector.getSelectedValue()).kind;
            field.iface = (String) row.interfaceSelector.getSelectedValue();
            // A field with no interface selected stores an empty string, and that is also what
            // findTagged is given.
            if (field.iface == null) {
                field.iface = "";
            }
            // The stored id is looked up from the kind and interface now selected, so it follows
            // any change the user made.
            field.fieldId = FieldLookup.findTagged(field.fieldKind, field.iface).id;
            // A blank custom name is stored as null; FieldRow shows null as an empty box.
            field.customName = row.customNameField.isBlank() ? null : row.customNameField.getText();
            fieldSet.addField(field);
        }
    }

    private void addFieldRow() {
        // keep the name typed so far, the rows are rebuilt
        if (nameField != null) {
            fieldSet.setName(nameField.getText());
        }
        fieldRows.add(new FieldRow(new FieldSet.FieldSetField(), true));
        rebuildFieldRows();
    }

    private void removeFieldRow(FieldRow row) {
        fieldRows.remove(row);
        rebuildFieldRows();
    }

    /**
     * Shows the first problem found and returns false. Rows are checked in order: field, then
     * color, then interface, and the interface is required only when the chosen field has
     * applicable network interfaces; e.g. row 2 missing its interface gives 'Please select field
     * interface at row #2'. When the name is blank the loop stops after the first row, so the
     * first row's problem, if any, is shown instead of the name message.
     */
    @Override
    public boolean canSave() {
        String s = null;
        if (nameField.isBlank()) {
            s = "Please enter name for the new chart set";
        }
        if (fieldRows.size() != 0) {
            int i = 1;
            for (FieldRow row : fieldRows) {
                if (!row.fieldSelector.hasSelection()) {
                    s = "Please select field";
                } else if (!row.colorSelector.hasSelection()) {
                    s = "Please select field color";
                } else if ((!row.interfaceSelector.hasSelection()) && ((MetaField) row.fieldSelector.getSelectedValue()).hasApplicableNetworkInterfaces()) {
                    s = "Please select field interface at row #" + i;
                }
                if (s != null) {
                    break;
                }
                i++;
            }
        } else {
            s = "Please add at least one field";
        }
        if (s != null) {
            Dialog.showError(s, this);
            return false;
        }
        return true;
    }

    @Override
    public void onLoaded() {
        nameField.select();
    }

}
