package unnamed;

class TimeOfDayEditAction implements ActionListener {
    final TimeOfDayEditor editor;

    TimeOfDayEditAction(final TimeOfDayEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        editor.activate();
    }
}
