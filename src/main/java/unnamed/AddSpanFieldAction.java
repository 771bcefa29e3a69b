package unnamed;

/**
 * Adds a default span entry to the span panel.
 */
class AddSpanFieldAction implements ActionListener2 {
    final SpanConfigPanel panel;

    AddSpanFieldAction(SpanConfigPanel panel) {
        this.panel = panel;
    }



    @Override
    public void actionPerformed(ActionEvent2 e) {
        panel.addDefaultSpan();
    }
}
