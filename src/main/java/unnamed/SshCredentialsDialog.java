package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog used to provide credentials to access devices via SSH
 * */
public class SshCredentialsDialog extends Dialog {

	/** Failure report */
	private StatusReport report;
	
	/** Credentials panel*/
	private DeviceCredentialsDialog credentialsDialog;

	/** Local store */
	private AbstractServerState store;
	
	/**
	 * Public constructor
	 * @param report 
	 */
	public SshCredentialsDialog(StatusReport report) {
		// The title is fixed; the report supplies only the button labels, the sequence and the
		// three device lists.
		super("Provide SSH Authentication Credentials"); 
		this.report = report;
		this.store = App.getSession();
 	}

	/**
	 * Wraps devices details to provide info of auth status from the previous attempt
	 * @param list of devices
	 * @return list of wrapped devices
	 */
	private List<DeviceSshSettings> wrapDevices(List<DeviceCredentials> list) {
		// Entries keep the order of the input list, so callers control display order by
		// concatenation.
		List<DeviceSshSettings> myList = new ArrayList<>();
		for (final DeviceCredentials entry : list) {
			myList.add(new DeviceSshSettings(entry, store));
 		}
		return myList;
	}

	/**
	 * @see unnamed.Dialog#initSkin() */
	@Override protected void initSkin() {
		super.initSkin();
		
		setGridLayout(new Margins(0,0,0,0), new Margins(0));

		/*
		 * Mark the entries of the second and third list for UI-highlighting
		 */
		for (Object e : report.secondaryEntries) ((DeviceCredentials) e).authFailed = true;
		// Flags are set before wrapping below, so each wrapped entry sees its failure state from
		// the previous attempt.
		for (Object e : report.tertiaryEntries) ((DeviceCredentials) e).hostKeyRejected = true;

		/*
		 * Build combined list of devices that need to be displayed in the dialog
		 */
		ControllerClientSession currSession = App.getSession();
		List<DeviceSshSettings> allEntries = new ArrayList<>();
		// Order is primary, then secondary, then tertiary; duplicates across lists would appear
		// twice.
		allEntries.addAll(wrapDevices(report.primaryEntries));
		allEntries.addAll(wrapDevices(report.secondaryEntries));
		allEntries.addAll(wrapDevices(report.tertiaryEntries));

		/*
		 * Build credentials dialog.
		 */
		credentialsDialog = new DeviceCredentialsDialog();
		addCell(credentialsDialog).expand().fill();
		
		/*
		 * Button bar with TWO buttons:
		 * 1. Ignore Selected.
		 * 2. Main button that checks and sets the credentials.
		 * 
		 * The two buttons below credentials form
		 */
		final ButtonWidget mainButton = new ButtonWidget(report.title, event -> onSetCredentials());
		// State 1 marks this as the highlighted main action.
		mainButton.setState(1);
		addCell(new ButtonBar()
			.addButton(report.summary, event -> onIgnoreSelected())
			.addButton(mainButton)
			).grow().pad();
		
		/*
		 * Connect data contents with dialog 
		 */
		credentialsDialog.showDialog(allEntries, currSession, "Tip: Select one or more devices, enter their credentials and \"click set credentials\" button.\nIf you do not wish to monitor selected devices click \"Ignore Selected\" button.", true);
		
		/*
		 * Link the editable fields with the main button
		 */
		credentialsDialog.getUsernameField().addDismissListener(mainButton);
		
		// Dismissing any of these fields is routed to the main button, so finishing an edit
		// triggers the set-credentials action.
		credentialsDialog.getPasswordField().addDismissListener(mainButton);
		credentialsDialog.getRememberBox().addDismissListener(mainButton);
		credentialsDialog.getPortField().addDismissListener(mainButton);
 	}

	/**Invoked when the main button is pressed*/
	private void onSetCredentials() {
		// The check runs here and at once; the dialog closes and the task session starts only when
		// it passes or the user skips the devices still missing credentials.
		credentialsDialog.checkCredentialsThen(event -> {
				dismiss();
				App.getSession().sendItems(credentialsDialog.getDeviceEntries(), report.sequence, false);
			});
	}

	/**Invoked when IGNORE SELECTED button is pressed*/
	private void onIgnoreSelected() {
		// A null device list with the ignore flag set asks the session to skip the selected
		// devices for this sequence.
		App.getSession().sendItems(null, report.sequence, true);
 		dismiss();
 	}

	/**
	 * @see unnamed.Dialog#show(Widget) */
	@Override public Dialog show(Widget host) {
		// Opens at a fixed 1190 by 400 size, wide enough for the row of fields and buttons and the tip.
		return super.openIn(host, 1190, 400);
	}
	
}
