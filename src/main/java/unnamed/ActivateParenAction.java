/*
 * Forwards an action event to its paren node's activate method, which selects that node.
 */
package unnamed;

class ActivateParenAction implements ActionListener {
    final ParenNode owner;

    ActivateParenAction(ParenNode owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.activate();
    }
}
