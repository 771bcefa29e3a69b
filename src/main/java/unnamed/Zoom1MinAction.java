package unnamed;

class Zoom1MinAction implements Action {
    final ZoomMenuAction owner;

    Zoom1MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(SelectionEvent se) {
        // The span is given in seconds.
        owner.owner.zoomTo(60);
    }
}
