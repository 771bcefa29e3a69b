/*
 * Row of wizard steps. Each step has a text label above a status image, and connector bars join
 * neighbouring images. Steps are added with addStep, and activeStep is moved by nextStep,
 * previousStep and setActiveStep, all of which keep it within the list. Each draw recomputes every
 * position from the current bounds, while measure computes a preferred size once and then reuses
 * it.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;

public class WizardSteps extends ContainerWidget {
	protected ArrayList<String> stepLabels = new ArrayList<String>();
	/**
	 * Steps before this index get the done colours, and steps after it get the pending colours.
	 */
	protected int activeStep = 0;

	protected GLColor completedColor = GLColor.fromRgb(0x231f20);
	protected GLColor pendingColor = GLColor.fromRgb(0x999999);
	protected GLColor connectorDoneColor = GLColor.fromRgb(0x686868);
	protected GLColor connectorPendingColor = GLColor.fromRgb(0xb6b6b6);

	protected String completedImage = "artwork/ubntnew_wizard_step_completed.png";
	protected String activeImage = "artwork/ubntnew_wizard_step_active.png";
	protected String inactiveImage = "artwork/ubntnew_wizard_step_inactive.png";

	/**
	 * Never read in the code here.
	 */
	protected Margins labelFont = null;

	public static final int POSITION_TOP = 0;
	public static final int POSITION_BOTTOM = 1;

	protected int position = POSITION_TOP;

	protected int paddingLeft = 10;
	protected int paddingRight = 10;
	protected int topPadding = 30;
	protected int bottomPadding = 50;
	protected int labelSpacing = 5;
	protected int lineThickness = 4;

	protected Size preferredSize = null;

	@Override
	public Size measure(Size constraints, GLPainter g) {
		// The size is computed only on the first call. Steps added later do not change it unless
		// setPreferredSize(null) clears the cache.
		if (preferredSize == null) {
			preferredSize = new Size();

			Size labelSize = g.measureLabel(completedImage);
			// Switching to font 2 changes the painter for later drawing as well, and the label
			// image is measured before the switch.
			g.setFontIndex(2);
			Size testSize = g.measureTextBox("gl");
			// bottomPadding takes no part in the height; topPadding and a fixed 100 pixels do.
			preferredSize.height = labelSize.height + testSize.height + labelSpacing + topPadding + 100;

			// Measure the step names
			int sz = paddingLeft + paddingRight + 50;
			int slen = stepLabels.size();
			if (slen > 0) {
				for (int i = 0; i < slen; i++) {
					String step = stepLabels.get(i);
					Size stepSize = g.measureTextBox(step);
					sz += stepSize.width;
				}
			}

			preferredSize.width = sz;
			return preferredSize;

		}
		else {
			return preferredSize;
		}

	}

	public Size getPreferredSize() {
		return preferredSize;
	}

	public void setPreferredSize(Size preferredSize) {
		this.preferredSize = preferredSize;
	}

	@Override
	public void draw(GLPainter g) {
		int slen = stepLabels.size();
		if (slen <= 0) return;

		// Draw the step names
		String step;
		Size labelSize = g.measureLabel(completedImage);
		g.setFontIndex(2);
		Size testSize = g.measureTextBox("gl");

		Point textPos = new Point(bounds.x + paddingLeft, bounds.y);

		if (position == POSITION_BOTTOM) {
			// In the bottom position the row moves up from the bottom edge by both paddings
			// together.
			textPos.y = bounds.y + bounds.height - bottomPadding - topPadding;
		}

		// Divides by slen - 1; with exactly one step there are no connectors, so spacing is 0.
		int spacing = slen > 1 ? (bounds.width - paddingLeft - paddingRight) / (slen - 1) : 0;
		Point labelPos = new Point(textPos.x, textPos.y);
		Point imagePos = new Point(textPos.x, textPos.y + testSize.height + labelSpacing);
		Point linePos = new Point(textPos.x, imagePos.y + (labelSize.height / 2) - (lineThickness / 2));
		Size textBoxSize;

		for (int i = 0; i < slen; i++) {
			step = stepLabels.get(i);
			textBoxSize = g.measureTextBox(step);

			if (i == 0) {
				// The first image is centred under the first label, half its text width in from
				// the left padding.
				imagePos.x += textBoxSize.width / 2;
			}
			else {
				// Each later image moves right by spacing minus the image width. For example, a
				// width of 300 with 10 padding on each side and 3 steps gives spacing 140, so with
				// a 20-pixel image each move is 120.
				imagePos.x += spacing - labelSize.width;
			}

			// Each label is centred above its image.
			labelPos.x = imagePos.x + (labelSize.width / 2) - (textBoxSize.width / 2);
			// The active step and those before it use completedColor for their labels.
			g.setColor(i > activeStep ? pendingColor : completedColor);
			g.drawText(stepLabels.get(i), labelPos.x, labelPos.y);

			g.setColor(GLColor.WHITE);
			// The three checks cover steps after the active one, the active one and steps before
			// it, so each step draws exactly one image.
			if (i > activeStep) g.drawLabelBox(inactiveImage, imagePos.x, imagePos.y, labelSize.width, labelSize.height);
			if (i == activeStep) g.drawLabelBox(completedImage, imagePos.x, imagePos.y, labelSize.width, labelSize.height);
			if (i < activeStep) g.drawLabelBox(activeImage, imagePos.x, imagePos.y, labelSize.width, labelSize.height);

			// The last step has no connector to its right.
			if (i < slen - 1) {
				// The connector that leaves the active step still uses the pending colour.
				g.setColor((i >= activeStep) ? connectorPendingColor : connectorDoneColor);
				linePos.x = imagePos.x + labelSize.width;
				g.fillRect(linePos.x, linePos.y, spacing - labelSize.width, lineThickness);
			}
		}

		super.draw(g);
	}

	public int addStep(String stepName) {
		stepLabels.add(stepName);
		// Returns the new step's index, which counts up from 0.
		return stepLabels.size() - 1;
	}

	public int getActiveStep() {
		return activeStep;
	}

	public int nextStep() {
		// Stays on the last step instead of moving past the end.
		if (activeStep + 1 < stepLabels.size()) activeStep++;
		return activeStep;
	}

	public int previousStep() {
		if (activeStep - 1 >= 0) activeStep--;
		return activeStep;
	}

	public void setActiveStep(int step) {
		// An index outside the list is ignored and the active step stays as it was.
		if (step >= 0 && step < stepLabels.size()) activeStep = step;
	}

	public void setLabelPosition(int labelPosition) {
		position = labelPosition;
	}

	public void setPaddingLeft(int padding) {
		paddingLeft = padding;
	}

	public void setPaddingRight(int padding) {
		paddingRight = padding;
	}
}
