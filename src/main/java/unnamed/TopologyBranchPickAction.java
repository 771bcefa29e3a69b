package unnamed;

class TopologyBranchPickAction implements ActionListener {
    final TopologyChildOfEditor editor;

    TopologyBranchPickAction(final TopologyChildOfEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        editor.openTopologyBrowser();
    }
}
