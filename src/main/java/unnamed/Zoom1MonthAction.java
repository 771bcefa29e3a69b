/*
 * One-month menu preset: zooms the selector to 2592000 seconds, thirty days, through the menu
 * action's owner.
 */
package unnamed;

class Zoom1MonthAction implements ActionListener {
    final ZoomMenuAction owner;

    Zoom1MonthAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        owner.owner.zoomTo(2592000);
    }
}
