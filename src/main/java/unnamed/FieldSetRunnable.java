package unnamed;

import com.alvavia.ac.statstracker.FieldSet;

/**
 * Saves a field set to the server off the calling thread.
 */
public class FieldSetRunnable implements Runnable {
    final FieldSet fieldSet;

    public FieldSetRunnable(FieldSet fieldSet) {
        this.fieldSet = fieldSet;
    }

    @Override
    public void run() {
        App.getServerState().saveFieldSet(fieldSet);
    }
}
