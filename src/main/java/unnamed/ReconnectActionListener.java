/*
 * Listener for the Reconnect button; a click only calls the panel's submitAction.
 */
package unnamed;

class ReconnectActionListener implements ActionListener {

    final ReconnectTaskPanel panel;

    ReconnectActionListener(ReconnectTaskPanel reconnecttaskpanel) {
        super();
        panel = reconnecttaskpanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.submitAction();
    }
}
