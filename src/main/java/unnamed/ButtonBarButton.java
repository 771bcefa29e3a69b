package unnamed;

/**
 * Button of a {@link ButtonBar2}: a click selects it in its bar before the listeners run.
 */
public class ButtonBarButton extends ButtonWidget {
    final ButtonBar2 bar;

    public ButtonBarButton(ButtonBar2 bar, String text) {
        super(text);
        this.bar = bar;
    }

    @Override
    public void click() {
        bar.selectButton(this);
        super.click();
    }
}
