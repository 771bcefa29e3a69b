package unnamed;

/**
 * Close button; cancels the edit like CancelAction.
 */
class CloseEditAction implements ActionListener2 {
    CloseEditAction(DevicesGroupPanel panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent2 event)
    {
        panel.cancelEdit();
    }

     final DevicesGroupPanel panel;
}
