/*
 * Toast reporting an update check from a ServerUpdateEvent. A blank newVersion gives a
 * self-dismissing "no updates" toast with no button. Otherwise the toast stays until closed, and
 * canInstall and downloaded choose both the message and whether a button appears. The fixed id
 * lets ToastManager replace an earlier one.
 */
package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;

import java.nio.file.Paths;

public class ServerUpdateToast extends ToastMessage {

	public static final int SERVER_TOAST_ID = 2;
	// Messages
	public static final String SERVER_MESSAGE_KEY = "srv_upd_msg";

	public ServerUpdateToast(ServerUpdateEvent event) {
		super("");
		if (!isBlank(event.newVersion)) {
			setAutoDismiss(false);
			if (event.canInstall || !event.downloaded) {
				// only show action if installation is available or the file is not downloaded
				setActions(new AirControlAction(event.newVersion, event.canInstall));
			}
		}
		setMessage(buildMessage(event));
		setId(SERVER_TOAST_ID);
	}

	private String buildMessage(ServerUpdateEvent event) {
		if (isBlank(event.newVersion)) {
			return Messages.format("air_control_no_updates_found_message");
		}
		String key;
		// This is the same test the constructor uses: a version that is downloaded but cannot be
		// installed gets the for-install text and no button.
		if (event.canInstall || !event.downloaded) {
			key = "air_control_update_message";
		} else {
			key = "air_control_update_for_install_message";
		}
		// Make sure path is fully qualified
		String p = event.updatePath;
		if (p != null) {
			p = Paths.get(p).toAbsolutePath().toString();
		}
		return Messages.format(key, event.newVersion, p);
	}

	private static boolean isBlank(String s) {
		return s == null || s.isEmpty();
	}

}
