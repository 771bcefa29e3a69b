package unnamed;

class Zoom10MinAction implements Action {
    final ZoomMenuAction owner;

    Zoom10MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(SelectionEvent se) {
        // The span is given in seconds.
        owner.owner.zoomTo(600);
    }
}
