/*
 * Base for settings forms. rebuildPage fetches the server settings and edit permission, creates
 * the padded content panel, lets the subclass fill it through buildForm, and adds a scroll pane
 * above a Back/Apply bar. Field listeners call resetButtons to mark an edit. Apply runs
 * validateSettings through validateAndReport, then applyChanges saves, calls collapseNode on the
 * settings and calls onSettingsApplied.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.util.List;

public abstract class SettingsPage extends ModelAwarePanel {

	protected ServerSettings serverSettings;

	protected ButtonWidget applyButton;

	protected ButtonWidget backButton;

	/**
	 * True when the current client lacks permission 2 on the settings; widgets built afterwards
	 * read it to disable themselves.
	 */
	public Boolean readOnly;

	protected ContainerWidget contentPanel;

	protected ContainerWidget buttonBar;

	protected abstract void buildForm(boolean updateOnly);

	protected abstract String validateSettings();

	protected abstract void saveSettings();

	/**
	 * Builds the page inside the base constructor, so the subclass buildForm runs before the
	 * subclass constructor body and before any subclass field initialisers.
	 */
	public SettingsPage() {
		rebuildPage(false);
	}

	protected ContainerWidget createContentPanel() {
		return new PaddedContentPanel(this);
	}

	protected void rebuildPage(boolean updateOnly) {
		serverSettings = MainController.currentClient().getServerSettings();
		readOnly = !serverSettings.hasPermission(2, MainController.currentClient());

		setGridLayout(0, 0);

		// A rebuild disposes the old children, including the button bar, so Apply returns to
		// disabled and Back to "Back" after every rebuild.
		if (getChildWidgets().size() > 0) {
			disposeChildren();
		}

		contentPanel = createContentPanel();
		TableLayout layout = new TableLayout();
		layout.setRowSpacing(20);
		contentPanel.setLayout(layout);
		buildForm(updateOnly);
		ScrollPane scrollPane = new ScrollPane();

		scrollPane.addChild(contentPanel);
		addCell(scrollPane).expandXY().pack().commit();
		addCell(createButtonBar()).pad().getRootGraphics().commit().build();
	}

	protected Widget createButtonBar() {
		ColorPanel actionsPlaceholder = new PaddedButtonBar(this, GLColor.fromRgb(0xeaeaea));
		actionsPlaceholder.setLayout(new GridLayout());
		buttonBar = new ContainerWidget();
		buttonBar.setLayout(new FlowLayout(2, 4, 0, false));

		backButton = new ButtonWidget("Back");
		backButton.setWidth(80);
		backButton.addActionListener(a -> {
			if (!applyButton.isDisabled()) { // Apply is still enabled, so there are unapplied changes
				OverlayDialog.showConfirmation("Do You Want to Discard Changes?", "Yes", "No", this,
						p -> model.navigateTo(ControlPanelPage.class, 2, model));
			} else { // No changes were made. Quit immediately.
				model.navigateTo(ControlPanelPage.class, 2, model);
			}
		});
		buttonBar.addChild(backButton);

		applyButton = new ButtonWidget("Apply");
		applyButton.setWidth(80);
		applyButton.setDisabled(true);
		applyButton.setState(1);
		applyButton.addActionListener(actionEvent -> {
			if (validateAndReport()) { // Page fields are valid. Save new info on server
				applyChanges();
			}
		});
		buttonBar.addChild(applyButton);

		actionsPlaceholder.addCell(buttonBar).getRootGraphics().dispose().build();
		return actionsPlaceholder;
	}

	/**
	 * Marks the page as edited: Apply enabled and Back relabelled "Cancel". applyChanges reverses
	 * this to disabled and "Close".
	 */
	public void resetButtons() {
		applyButton.setDisabled(false);
		backButton.setText("Cancel");
	}

	/**
	 * Joins with ", ", so ["a", "b"] gives "a, b" and an empty list gives "".
	 */
	String joinList(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (sb.length() != 0)
				sb.append(", ");
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * Null bounds are skipped, and both bounds are inclusive. For example, "Rule Evaluation
	 * Interval" with 0 and from 1 gives "Rule Evaluation Interval must be equal or larger than 1".
	 */
	String validateNumber(String caption, LabelWidget field, Integer from, Integer to) {
		String err = validateRequired(caption, field);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		if (!field.isInteger())
			return joinWords(caption, "should be a valid number");

		int intValue = field.getInt();
		if (from != null && intValue < from.intValue())
			return joinWords(caption, "must be equal or larger than", "" + from);

		if (to != null && intValue > to.intValue())
			return joinWords(caption, "must be equal or less than", "" + to);
		return "";
	}

	String validateRequired(String caption, LabelWidget field) {
		if (field.isBlank())
			return joinWords("Please, enter ", caption);
		return "";
	}

	protected void onSettingsApplied() {
	}

	protected boolean validateAndReport() {
		String err = validateSettings();
		if (!BoardConfigUtils.isBlank(err))
			Dialog.showError(err, this);
		return BoardConfigUtils.isBlank(err);
	}

	protected void applyChanges() {
		saveSettings();
		MainController.currentClient().collapseNode(serverSettings);
		applyButton.setDisabled(true);
		backButton.setText("Close");
		onSettingsApplied();
	}

	protected CheckBox createCheckBox(CheckBox checkBox, boolean updateOnly, boolean value, String text) {
		if (checkBox == null)
			checkBox = new CheckBox(text, value);
		else if (updateOnly)
			checkBox.setChecked(value);

		checkBox.addActionListener(a -> resetButtons());
		return checkBox;
	}

	/**
	 * Existing widgets keep their text unless updateOnly is true; the disabled state and width are
	 * reapplied on every call.
	 */
	protected LabelWidget createTextField(LabelWidget displayField, Boolean updateOnly, String value, int width) {
		if (displayField == null) {
			displayField = new LabelWidget();
			displayField.setTextAndReset(value);
		} else if (updateOnly) {
			displayField.setTextAndReset(value);
		}
		displayField.setDisabled(readOnly);
		displayField.setWidth(width);

		displayField.addActionListener(a -> resetButtons());
		return displayField;
	}

	ContainerWidget wrapWithLabel(Widget widget, String label) {
		ContainerWidget panelWidget = new ContainerWidget();
		panelWidget.setLayout(new BoxLayout());
		panelWidget.addChild(widget);
		panelWidget.addChild(new SimpleLabel(label));
		return panelWidget;
	}

	String validateDecimal(String caption, LabelWidget field, Integer from, Integer to) {
		String err = validateRequired(caption, field);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		if (!field.isFloat())
			return joinWords(caption, "should be a valid number");

		float floatValue = field.getFloat();
		if (from != null && floatValue < from)
			return joinWords(caption, "must be larger than", "" + from);

		if (to != null && floatValue > to)
			return joinWords(caption, "must be less than", "" + to);
		return "";
	}

	/**
	 * A blank optional field passes. Otherwise the field must be non-blank, and the validator's
	 * result must be blank for the address to count as valid.
	 */
	String validateIpField(String caption, LabelWidget field, boolean required) {
		String ip = field.getText();
		if (!required && BoardConfigUtils.isBlank(ip))
			return "";

		String err = validateRequired(caption, field);
		if (!BoardConfigUtils.isBlank(err))
			return err;

		err = BoardConfigUtils.validateIpAddress(ip);
		if (!BoardConfigUtils.isBlank(err)) {
			return joinWords(caption, "must be a valid IP address");
		}

		return "";
	}

	/**
	 * Adds a single space before every word after the first; a null array gives null.
	 */
	private String joinWords(String... args) {
		if (args == null)
			return null;
		StringBuilder b = new StringBuilder();
		for (String word : args) {
			if (b.toString().isEmpty())
				b.append(word);
			else
				b.append(" ").append(word);
		}
		return b.toString();
	}
}
