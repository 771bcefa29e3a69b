/*
 * Click listener given to each sidebar button; it makes the clicked button's item the panel's only
 * active one.
 */
package unnamed;

class SidebarSelectAction implements ActionListener {
    final SidebarPanel owner;

    SidebarSelectAction(SidebarPanel sp) {
        super();
        owner = sp;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        owner.selectItem((ButtonWidget) se.source);
    }
}
