/*
 * Label that opens its date field's picker when it receives event type 20.
 */
package unnamed;

class DateButton extends LabelWidget {
    final int time;
    final DateTimeField dateTimeField;

    DateButton(DateTimeField dateTimeField, String text, int time) {
        super(text);
        this.dateTimeField = dateTimeField;
        this.time = time;
    }

    @Override
    public boolean dispatchEvent(Event event) {
        switch (event.type) {
            case 20:
                // Passes the timestamp given at construction; the picker prefers the currently
                // shown date when it can be parsed.
                dateTimeField.showDatePicker(time);
                return true;
        }
        return super.dispatchEvent(event);
    }
}
