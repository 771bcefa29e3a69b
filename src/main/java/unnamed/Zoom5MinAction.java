package unnamed;

class Zoom5MinAction implements Action {
    final ZoomMenuAction owner;

    Zoom5MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(SelectionEvent se) {
        // The span is given in seconds.
        owner.owner.zoomTo(300);
    }
}
