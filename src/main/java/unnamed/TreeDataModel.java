/*
 * The contract a TreeList queries for its rows. It covers counts and items, children and parent
 * lookup, selection and expansion state, per-column text, icons and raw properties, press, release
 * and click callbacks, and a visibility filter.
 */
package unnamed;

public interface TreeDataModel {

    int getCount();

    Object getItem(int i);

    boolean canSelect(Object node);

    boolean isExpanded(Object node);

    int getSubItemCount(Object obj);

    Object getChild(Object obj, int i);

    Object getNode(Object compareObj);

    int indexOfItem(Object item);

    int getChildCount(Object obj);

    Object getFirstChild(Object node);

    String getIcon(Object node, String columnType);

    String getText(Object node, String columnType);

    Object getProperty(Object node, String columnType);

    void setListener(ColumnDef column);

    void onItemClick(Object node);

    void onItemPressed(Object node);

    void onItemReleased(Object node);

    void reset();

    boolean isVisible(Object obj);
}
