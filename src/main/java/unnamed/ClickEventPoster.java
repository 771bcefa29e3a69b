/*
 * Runnable that hands the owner's handleMouse a type-29 TouchEvent carrying the stored interval as
 * hoverInterval and the owner's current mouse position.
 */
package unnamed;

class ClickEventPoster implements Runnable {
    public void run() {
        TouchEvent data = new TouchEvent();
        data.type = 29;
        data.hoverInterval = this.value;
        data.mouseX = owner.mousePoint.x;
        data.mouseY = owner.mousePoint.y;
        owner.handleMouse(data);
    }
    ClickEventPoster(FullscreenCanvasView owner, int i) {
        this.owner = owner;
        this.value = i;
    }

    final int value;
    final FullscreenCanvasView owner;
}
