/*
 * Toast action that, when pressed, dismisses its toast, collects every DownloadableFirmware node
 * in the host's firmware group and passes their version strings to the backend's countNames.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DownloadableFirmware;

import java.util.ArrayList;
import java.util.List;

public class DownloadAllAction extends ToastAction {

	public DownloadAllAction() {
		super("download_all_action_key");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		getToast().dismiss();
		AbstractServerState host = getContext();
		List<DownloadableFirmware> toDownload = host.getFirmwareGroup().collectNodesByClass(DownloadableFirmware.class);
		host.getBackend().countNames(firmwareVersions(toDownload));
	}

	/**
	 * Keeps the input order and any duplicates; an empty input gives an empty list.
	 */
	private List<String> firmwareVersions(Iterable<DownloadableFirmware> list) {
		List<String> strings = new ArrayList<>();
		for (DownloadableFirmware fw : list) {
			strings.add(fw.firmwareVersionString);
		}
		return strings;
	}
}
