package unnamed;

class TopologyChildOfEditAction implements ActionListener {
    final TopologyChildOfEditor editor;

    TopologyChildOfEditAction(final TopologyChildOfEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        editor.activate();
    }
}
