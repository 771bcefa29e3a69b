/*
 * When fired, this action listener hands the device picker dialog it was built with to the suite's
 * onDevicePicked.
 */
package unnamed;

class ArgActionListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final DevicePickerDialog picker;
    
    ArgActionListener(AirControlTestSuite owner, DevicePickerDialog picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onDevicePicked(picker);
    }
}
