/*
 * Holds one tab of a TabPanel: its content widget, title, and a tooltip that stays null when none
 * is given.
 */
package unnamed;

public class TabItem {
    public Widget content;
    public String title;
    public String tooltip;

    protected TabItem() {
    }
}
