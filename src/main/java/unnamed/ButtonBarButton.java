package unnamed;

/**
 * Button of a {@link SegmentedButtonBar}: a click selects it in its bar before the listeners run.
 */
public class ButtonBarButton extends ButtonWidget {
    final SegmentedButtonBar bar;

    public ButtonBarButton(SegmentedButtonBar bar, String text) {
        super(text);
        this.bar = bar;
    }

    @Override
    public void click() {
        bar.selectButton(this);
        super.click();
    }
}
