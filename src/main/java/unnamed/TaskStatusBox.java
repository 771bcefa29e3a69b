/*
 * Frame behind a task's status line, using the given box image and a fixed margin of 5 as its size
 * hint.
 */
package unnamed;

class TaskStatusBox extends PopupFrame {
    final AbstractTaskPanel owner;

    TaskStatusBox(AbstractTaskPanel abstractTaskPanel, String boxImage) {
        super(boxImage);
        this.owner = abstractTaskPanel;
    }

    @Override
    public Margins getSizeHint() {
        return new Margins(5);
    }
}
