/*
 * Runs on tab change in a ConfigEditor: stores the selected tab and a zero scroll offset under the
 * page key, then rebuilds the File Changes view when that last tab is opened with pending edits.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class PagePositionListener implements ActionListener {

    final ConfigEditor owner;

    PagePositionListener(ConfigEditor owner) {

        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // remember the active tab and reset the stored scroll offset
        if (this.owner.pageKey != null) {

            MainController.getInstance().setUserProperty(this.owner.pageKey + "actt", this.owner.getSelectedIndex());
            MainController.getInstance().setUserProperty(this.owner.pageKey + "scl", new Point(0, 0));
            MainController.getInstance().scheduleSettingsSave();
        }

        if (this.owner.fileChanges == null) {
            return;
        }

        // Rebuilding only here defers the work until the tab is opened; clearing dirty keeps it
        // from repeating.
        if (this.owner.getSelectedIndex() == this.owner.getTabCount() - 1 && this.owner.dirty) {
            this.owner.dirty = false;
            this.owner.fileChanges.buildView();
        }
        
        if (this.owner.pageKey != null) {
        }
    }
}
