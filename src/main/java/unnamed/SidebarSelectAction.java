package unnamed;

class SidebarSelectAction implements Action {
    final SidebarPanel owner;

    SidebarSelectAction(SidebarPanel sp) {
        super();
        owner = sp;
    }

    @Override
    public void actionPerformed(SelectionEvent se) {
        // Assumes the event source is the ButtonWidget the listener was added to.
        owner.selectItem((ButtonWidget) se.source);
    }
}
