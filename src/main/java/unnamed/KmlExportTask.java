/*
 * Runs on a worker thread: after a 50 ms pause it opens the progress dialog over the handler's
 * view, writes the items as KML for the current user, then either marks the dialog finished or, if
 * writing threw, logs, dismisses it and shows an error.
 */
package unnamed;

import java.io.File;
import java.util.List;

class KmlExportTask implements Runnable {
	
	final ProgressDialog progress;
	final List items;
	final File file;
	final KmlFileHandler owner;

	KmlExportTask(KmlFileHandler owner, ProgressDialog progress,
			List items, File file) {
		
		this.owner = owner;
		this.progress = progress;
		this.items = items;
		this.file = file;
	}

	@Override
	public void run() {
		
		String errMsg = "";
		
		try { Thread.sleep(50); } catch(Throwable no) {}
		
		progress.openIn(owner.view, 350, 250);
		progress.setProcessingText("File export in progress...");
		
		try {
	    	new DeviceKml().writeKmlFile(items, owner.owner.getCurrentUser(), file);
	    	progress.setStatus("Exported device locations.");
		} catch(Exception parseErr)
		{
			errMsg = "Failed writing to " + file.getName();
			KmlFileHandler.logError(errMsg, parseErr);
		}
		
		if(!errMsg.isEmpty())
		{
			progress.dismiss();
			Dialog.showError(errMsg, owner.view);
		}
		else {
			progress.markFinished();
		}
	}
}
