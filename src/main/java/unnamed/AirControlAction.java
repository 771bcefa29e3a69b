/*
 * Toast button labelled for update when the version is already downloaded, otherwise for download;
 * pressing it dismisses the toast and passes the version to the backend's isValidName.
 */
package unnamed;

public class AirControlAction extends ToastAction {

	private String version;

	public AirControlAction(String newVersion, boolean downloaded) {
		super(downloaded ? "update_air_control_action_key" : "download_air_control_action_key");
		version = newVersion;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		getToast().dismiss();
		getContext().getBackend().isValidName(version);
	}
}
