/*
 * Builds a closeable Contacts dialog with two labelled entry cells and an Ok/Cancel button bar,
 * and shows it on the suite's root panel; Ok leads through OkListener to the suite's showOkText.
 */
package unnamed;

class ContactsDialogTask implements Runnable {
    
    final AirControlTestSuite owner;

    ContactsDialogTask(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog("Contacts");
        dialog.setCloseable(true);
        dialog.addCell(new SimpleLabel("Mobile #:")).newLine();
        dialog.addCell(new LabelWidget("").setFieldSize(80, 30));
        dialog.addCell(new SimpleLabel("Address #:")).span().newLine();
        dialog.addCell(new LabelWidget("").setFieldSize(80, 30));
        // Only Ok gets a listener here; Cancel is added through addDefaultButton with no listener
        // of its own.
        dialog.addCell(new ButtonBar().addButton("Ok", new OkListener(this)).addDefaultButton("Cancel")).span().span(2).build();
        dialog.show(owner.rootPanel);
    }
    
}
