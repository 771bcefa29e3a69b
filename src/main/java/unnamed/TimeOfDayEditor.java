package unnamed;

import com.alvavia.ac.model.expressions.TimeIntervalExpression;
import com.alvavia.lib.expressions.Expression;

public class TimeOfDayEditor extends ExpressionNode {
    private static final String OPERATOR_NAME = "timeOfDay";

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    protected void writeSuffix(GLPainter painter) {
    }

    private String pad2(int number) {
        return number < 10 ? "0" + number : "" + number;
    }

    private TimeSpinners buildTimeCombos(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;

        TimeSpinners spinner = new TimeSpinners();

        spinner.hourCombo = new ListWidget();
        for (int i = 0; i != 24; i++) {
            spinner.hourCombo.addItem("" + pad2(i) + " hrs.", i);
        }

        spinner.minuteCombo = new ListWidget(
            new String[] {"00 min.", "10 min.", "20 min.", "30 min.", "40 min.", "50 min."},
            new Object[] {0, 10, 20, 30, 40, 50}
        );

        spinner.hourCombo.selectByValue(hours);
        spinner.minuteCombo.selectByValue(minutes);
        spinner.hourCombo.setWidth(80);
        spinner.minuteCombo.setWidth(80);

        addChild(spinner.hourCombo);
        addChild(new SimpleLabel(":").setFontSize(padding));
        addChild(spinner.minuteCombo);

        return spinner;
    }

    private String formatTime(int seconds) {
        return pad2(seconds / 3600) + ":" + pad2((seconds % 3600) / 60);
    }


    private TimeIntervalExpression expression;
    private TimeSpinners startCombo;
    private TimeSpinners endCombo;
    private int startSeconds;
    private int endSeconds;

    @Override
    public void setExpression(Expression expression) {
        this.expression = (TimeIntervalExpression)expression;
        this.startSeconds = this.expression.getFrom();
        this.endSeconds = this.expression.getTill();
    }

    @Override
    public boolean isComposite() {
        if (startCombo != null) {
            int startSeconds = startCombo.toSeconds();
            int endSeconds = endCombo.toSeconds();
            if (startSeconds >= endSeconds) {
                Dialog.showError("End-time in timeOfDay expression should be greater than start-time", this);
                return false;
            }
        } else if (startSeconds >= endSeconds) {
            Dialog.showError("End-time in timeOfDay expression should be greater than start-time", this);
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        if (startCombo != null) {
            expression.setFrom(startCombo.toSeconds());
            expression.setTill(endCombo.toSeconds());
        } else {
            expression.setFrom(startSeconds);
            expression.setTill(endSeconds);
        }
    }

    @Override
    public Expression getExpression() {
        return expression;
    }

    @Override
    public void rebuild() {
        if ((startCombo != null) && (endCombo != null)) {
            startSeconds = startCombo.toSeconds();
            endSeconds = endCombo.toSeconds();
        }

        disposeChildren();
        setLayout(new BoxLayout(2, 2));

        if (selected) {
            addChild(new SimpleLabel("timeOfDay( ").setFontSize(padding));
            startCombo = buildTimeCombos(startSeconds);
            addChild(new SimpleLabel(" - ").setFontSize(padding));
            endCombo = buildTimeCombos(endSeconds);
            addChild(new SimpleLabel(")").setFontSize(padding));
        } else {
            startCombo = null;
            endCombo = null;
            addChild(new ButtonWidget("timeOfDay( " + formatTime(startSeconds) + " - " + formatTime(endSeconds) + ")", new TimeOfDayEditAction(this)).setBorderWidth(padding).setLocked(locked));
        }
    }

    @Override
    public void addClosingParen() {

    }


}
