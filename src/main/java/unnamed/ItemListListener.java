/*
 * Callbacks an ItemList uses to report selection moves, chosen rows and disposal.
 */
package unnamed;

public interface ItemListListener
{
	void onIndexChanged(int index);
	void onItemChosen(int index);
	void onCancel();
}
