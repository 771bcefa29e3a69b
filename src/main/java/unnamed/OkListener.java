/*
 * Ok action for the Contacts dialog; it reaches the suite through the task's own owner field and
 * calls showOkText.
 */
package unnamed;

class OkListener implements ActionListener {
    
    final ContactsDialogTask owner;
    
    OkListener(ContactsDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.owner.showOkText();
    }
}
