package unnamed;

class TimeSpinners {
    public ComboBox hourCombo;
    public ComboBox minuteCombo;

    public int toSeconds() {
        return hourCombo.getSelectedInteger() * 3600 + minuteCombo.getSelectedInteger() * 60;
    }
}
