/*
 * Toast that lists newly found firmware versions, built from DownloadableFirmware nodes. An empty
 * list gives a self-dismissing "not found" message with no buttons. Otherwise the toast stays
 * until closed and offers download-all and view actions. Its fixed id lets ToastManager replace an
 * earlier firmware toast.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.DownloadableFirmware;

import java.util.List;

public class FirmwareUpdateToast extends ToastMessage {

	public static final int FIRMWARE_TOAST_ID = 1;
	// Messages
	public static final String FIRMWARE_MESSAGE_KEY = "fw_upd_msg";

	public FirmwareUpdateToast(List<DownloadableFirmware> firmwares) {
		super("");
		boolean autoDismiss = firmwares.size() == 0;
		setAutoDismiss(autoDismiss);
		if (!autoDismiss) {
			setActions(new DownloadAllAction(), new ViewAction());
		}
		setMessage(buildMessage(firmwares));
		setId(FIRMWARE_TOAST_ID);
	}

	private String buildMessage(List<DownloadableFirmware> firmwares) {
		int count = firmwares.size();
		int col = 0;
		if (count == 0)  {
			return Messages.format("firmware_images_not_found_message");
		}
		String msg;
		if (count == 1) {
			msg = Messages.format("found_new_single_firmware_image_message", count);
		} else {
			msg = Messages.format("found_new_firmware_images_message", count);
		}
		StringBuilder sb = new StringBuilder();
		// Versions are joined with ", ", and a line break goes in before any version that would
		// bring the running column to 60 or more; the separators are not counted. With three
		// 25-character versions, the third comes after a break because 50 + 25 = 75.
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			String ver = FirmwareVersion.parseVersion(firmwares.get(i).firmwareVersionString).getDisplayString();
			if (col + ver.length() >= 60) {
				sb.append("\n");
				col = 0;
			}
			sb.append(ver);
			col += ver.length();
		}
		return msg + sb.toString();
	}
}
