package unnamed;

class AutoUpdateEnableAction implements ActionListener2 {
    final SampleDeviceEditor owner;
    AutoUpdateEnableAction(SampleDeviceEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent2 e) {
        owner.setAutoUpdate(true);
    }
}
