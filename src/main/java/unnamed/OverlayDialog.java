/*
 * Dialog that dims the window while shown. openIn adds a translucent panel covering the root, and
 * dismiss removes it before closing the dialog. showConfirmation builds a dialog with a line of
 * text, a default button, and a second button that runs the action and then dismisses.
 */
package unnamed;

public class OverlayDialog extends Dialog {
	
	private ContainerWidget content;
	/**
	 * Black at 30% opacity by default; a new color applies only from the next openIn.
	 */
	private GLColor overlayColor = new GLColor(0, 0, 0, 0.3f);
	
	public OverlayDialog() {
		super();
	}
	
	public OverlayDialog(String title) {
		super(title);
	}
	
	/**
	 * Detaches the panel without closing the dialog; does nothing when there is no panel.
	 */
	public void removeOverlay() {
		if (content != null) {
			content.getParent().markNeedsLayout();
			content.getParent().removeChild(content);
			content = null;
		}
	}
	
	@Override
	public Dialog openIn(Widget window, int x, int y) {
		
		// The panel spans the root's full width and height and is added before the dialog opens.
		ContainerWidget root = (ContainerWidget)window.getRoot();
		
		content = new DimOverlay(this, overlayColor, root);
		content.setBounds(0, 0, root.getRootWidth(), root.getRootHeight());
		root.addWithData(content, new Attachment(1, 0, 0));
		return super.openIn(window, x, y);
	}
	
	@Override
	public void draw(GLPainter gfx) {
		if (content != null) {
			content.draw(gfx);
		}
		super.draw(gfx);
	}

	@Override
	public synchronized void dismiss() {
		ContainerWidget root = (ContainerWidget)this.host.getRoot();
		if (content != null) {
			root.removeChild(content);
		}
		super.dismiss();
	}
	
	/**
	 * title fills the text, message labels the action button, and buttonText labels the default
	 * button.
	 */
	public static void showConfirmation(String title, String message, String buttonText, Widget window, ActionListener action, DialogDismissListener listener) {
		OverlayDialog dialog = new OverlayDialog("Confirmation");
		dialog.useNoMarginSkin();
		
		BulletList text = new BulletList(title);
		dialog.addCell(text).expand().setMarginTop(20).setMarginBottom(30).setMarginLeft(20).setMarginRight(30);
		
		if (listener != null) {
			dialog.setDismissListener(listener);
		}
		
		ButtonWidget cancel = new ButtonWidget(message);
		cancel.setMinWidth(50);
		cancel.addActionListener(new ChainedAction(action, dialog));
		ButtonBar bar = new ButtonBar(1);
		
		dialog.addCell(bar.addDefaultButton(buttonText).addButton(cancel)).alignRight().alignBottom().pack();
		
		dialog.show(window);
		// The action button gets the initial selection, after the dialog is shown.
		cancel.select();
	}
	
	public static void showConfirmation(String title, String message, String buttonText, Widget window, ActionListener action) {
		showConfirmation(title, message, buttonText, window, action, null);
	}

	public void setOverlayColor(GLColor color) {
		overlayColor = color;
	}
}
