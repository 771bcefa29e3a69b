/*
 * A widget that draws nothing and reports the stored Size as its measured size, whatever space is
 * available. It returns null until setNode is called.
 */
package unnamed;

class NodeHolder extends Widget {

    protected Size node;
    final TreeList host;

    NodeHolder(TreeList host) {
        this.host = host;
    }

    @Override
    public void draw(GLPainter g) {
        //NO OP
    }

    @Override
    public Size measure(Size available, GLPainter graphics) {
        return node;
    }

    public Size getNodeSize() {
        return node;
    }

    public void setNode(Size obj) {
        node = obj;
    }
}
