/*
 * Row of action buttons at the bottom of a toast, built on LabeledIconWidget with a zero-margin
 * grid.
 */
package unnamed;

public class ToastButtonBar extends LabeledIconWidget {

	final Toast owner;

	ToastButtonBar(Toast owner, GLColor background, int layout) {
		super(background, layout);
		this.owner = owner;
		setGridLayout(new Margins(0));
	}

	@Override
	public void addLabeledIcon(String label, String fontAwCodePoint, ActionListener listener) {
		// Each call appends one button cell; at least one of label and icon must be given, or a
		// RuntimeException is thrown.
		if (label == null && fontAwCodePoint == null) {
			throw new RuntimeException("Label and icon cannot both be null");
		}
		addCell(buildLabeledIcon(label, fontAwCodePoint, listener)).finish();
	}

	@Override
	public Size measure(Size available, GLPainter gc) {
		Size s = super.measure(available, gc);
		// A bar with no buttons measures 0 high; it is given 24 instead, so the row keeps a
		// height.
		if (s.height == 0) {
			s.height = 24;
		}
		return s;
	}

	@Override
	protected ButtonWidget buildLabeledIcon(String label, String fontAwCodePoint, ActionListener listener) {
		// Buttons are tightened with no icon gap, no margin and a border width of 2.
		ButtonWidget bw = super.buildLabeledIcon(label, fontAwCodePoint, listener);
		bw.setIconGap(0);
		bw.setMargin(new Margins(0));
		bw.setBorderWidth(2);
		return bw;
	}
}
