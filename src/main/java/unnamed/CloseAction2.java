package unnamed;

/**
 * Close button; cancels the edit like CancelAction.
 */
class CloseAction2 implements ActionListener {
    CloseAction2(DevicesGroupPanel panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.cancelEdit();
    }

     final DevicesGroupPanel panel;
}
