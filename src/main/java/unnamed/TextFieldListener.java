/*
 * Callbacks from a TextField; notifyChanged calls onTextChanged.
 */
package unnamed;

public interface TextFieldListener {

    void onTextChanged(TextField source);

    void onSubmit(TextField source);

}
