package unnamed;

class ApplyAction2 implements ActionListener {
    final MainController owner;

    ApplyAction2(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.applyDockingLayout();
    }
}
