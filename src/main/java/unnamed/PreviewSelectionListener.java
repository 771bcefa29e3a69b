/*
 * Handles preview clicks by treating the event data as an item and making it the details table's
 * only selection.
 */
package unnamed;

import com.alvavia.ac.model.viewitems.ItemView;

class PreviewSelectionListener implements ActionListener {
    final DetailsConfigPanel panel;

    PreviewSelectionListener(DetailsConfigPanel panel) {
        this.panel = panel;
    }



    @Override
    public void actionPerformed(ActionEvent e) {
        ItemView spanDef = (ItemView) e.data;
        panel.table.requestScrollToSelection();
        panel.table.setSingleSelection(spanDef);
    }
}
