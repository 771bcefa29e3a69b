package unnamed;

class ApplyAction2 implements ActionListener2 {
    final MainController owner;

    ApplyAction2(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.applyDockingLayout();
    }
}
