package unnamed;

class AutoUpdateDisableAction implements ActionListener2 {
    final SampleDeviceEditor owner;
    AutoUpdateDisableAction(SampleDeviceEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent2 e) {
        owner.setAutoUpdate(false);
    }
}
