/*
 * Forwards the Select button press to TaskTypeDialog.createTask, ignoring the event.
 */
package unnamed;

class TaskTypeOkListener implements ActionListener {
    final TaskTypeDialog owner;

    TaskTypeOkListener(TaskTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       owner.createTask();
    }
}
