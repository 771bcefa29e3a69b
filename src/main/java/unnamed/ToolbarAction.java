/*
 * Record of one list panel action: its label and listener, whether it appears in the toolbar and
 * the context menu, and whether its button stays enabled with nothing selected. The panel links
 * buttons back to these records by label.
 */
package unnamed;

public class ToolbarAction {
    public ActionListener action;
    public String label;
    public Boolean visibleInToolbar = true;
    public Boolean visibleInContextMenu = true;
    /**
     * These defaults apply through the one-argument constructor: the action is shown in both
     * places and disabled on an empty selection.
     */
    public Boolean exemptFromEmptySelection = false;
    final AbstractNodeListPanel owner;

    public ToolbarAction(AbstractNodeListPanel owner) {
        this.owner = owner;
    }

    public ToolbarAction(AbstractNodeListPanel owner, String label, ActionListener action, Boolean visibleInToolbar, Boolean visibleInContextMenu, Boolean exemptFromEmptySelection) {
        this.owner = owner;

        this.label = label;
        this.action = action;
        this.visibleInToolbar = visibleInToolbar;
        this.visibleInContextMenu = visibleInContextMenu;
        this.exemptFromEmptySelection = exemptFromEmptySelection;
    }

}
