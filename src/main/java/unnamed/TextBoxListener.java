/*
 * Callback interface that receives the LabelWidget involved on each change and on enter.
 */
package unnamed;

public interface TextBoxListener {

	public void onChanged(LabelWidget widget);

	public void onEnter(LabelWidget widget);
}
