package unnamed;

class ApplyAction2 implements ActionListener2 {
    final App owner;

    ApplyAction2(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.apply();
    }
}
