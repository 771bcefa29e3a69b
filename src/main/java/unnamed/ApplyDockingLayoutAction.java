package unnamed;

class ApplyDockingLayoutAction implements ActionListener2 {
    final MainController owner;

    ApplyDockingLayoutAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.applyDockingLayout();
    }
}
