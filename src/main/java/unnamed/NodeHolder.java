package unnamed;

class NodeHolder extends EffectWidget {

    protected IntSize node;
    final TreeList host;

    NodeHolder(TreeList host) {
        this.host = host;
    }

    @Override
    public void draw(Graphics2 g) {
        //NO OP
    }

    @Override
    public IntSize measure(IntSize available, Graphics2 graphics) {
        return node;
    }

    public IntSize createPlaceholder() {
        return node;
    }

    public void setNode(IntSize obj) {
        node = obj;
    }
}
