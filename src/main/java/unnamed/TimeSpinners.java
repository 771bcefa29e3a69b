package unnamed;

class TimeSpinners {
    public ListWidget hourCombo;
    public ListWidget minuteCombo;

    public int toSeconds() {
        return hourCombo.getSelectedInteger() * 3600 + minuteCombo.getSelectedInteger() * 60;
    }
}
