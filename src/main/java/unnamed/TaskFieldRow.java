/*
 * Pairs one task template field with its input. Exactly one of valueField or choiceField is set,
 * and the list is used only for type 3 fields.
 */
package unnamed;

import com.alvavia.ac.model.tasks.TemplateField;

class TaskFieldRow {
    LabelWidget valueField;
    ListWidget choiceField;
    TemplateField templateField;

    public boolean hasValue() {
        if (valueField != null) {
            return valueField.isBlank();
        }

        return !choiceField.hasSelection();
    }

    ControlWidget getActiveComponent() {
        return valueField != null ? valueField : choiceField;
    }
}
