/*
 * Label that shows the current skewed server time as "dd MMM yyyy HH:mm" in English, formatting it
 * again each time it is measured or drawn.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateTimeLabel extends SimpleLabel {
    SimpleDateFormat dateFormat;

    final ScheduleTaskDialog owner;

    DateTimeLabel(final ScheduleTaskDialog owner) {
        super("");
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
        this.owner = owner;
    }

    @Override
    public Size measure(final Size size, final GLPainter painter) {
        this.updateText();
        return super.measure(size, painter);
    }

    @Override
    public void draw(final GLPainter painter) {
        this.updateText();
        super.draw(painter);
    }

    /**
     * Both measure and draw call this first, so the width used for layout matches the text that is
     * painted.
     */
    private void updateText() {
        this.text = this.dateFormat.format(TimeUtil.timestampToDate(TimeUtil.nowSecondsWithSkew()));
    }
}
