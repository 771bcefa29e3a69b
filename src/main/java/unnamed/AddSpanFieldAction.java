/*
 * Button listener that asks its span panel to add a default hostname span item.
 */
package unnamed;

class AddSpanFieldAction implements ActionListener {
    final SpanConfigPanel panel;

    AddSpanFieldAction(SpanConfigPanel panel) {
        this.panel = panel;
    }



    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addDefaultSpan();
    }
}
