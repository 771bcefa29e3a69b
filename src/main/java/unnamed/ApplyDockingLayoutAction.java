package unnamed;

class ApplyDockingLayoutAction implements ActionListener {
    final MainController owner;

    ApplyDockingLayoutAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.applyDockingLayout();
    }
}
