package unnamed;

class TopologyBranchSelectAction implements ActionListener {
    final TopologyChildOfEditor editor;
    final DevicePickerDialog diag;

    TopologyBranchSelectAction(final TopologyChildOfEditor editor, final DevicePickerDialog diag) {
        this.editor = editor;
        this.diag = diag;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        editor.onBranchSelected(diag);
    }
}
