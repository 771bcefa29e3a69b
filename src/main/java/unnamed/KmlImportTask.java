/*
 * Runs on a worker thread: parses a KML file into positions keyed by device key, then updates the
 * position of each device found by that key whose stored position differs, provided the current
 * user is a full admin or the device grants control permission. Updated devices are marked as
 * user-defined GPS and collapsed in the tree, with a running count shown in the progress dialog.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.tree.Node;

import java.io.File;
import java.util.Map;

class KmlImportTask implements Runnable {
	
	final ProgressDialog progress;
	final File file;
	final KmlFileHandler owner;

	KmlImportTask(KmlFileHandler kmlFileHandler, ProgressDialog progress,
			File file) {
		
		this.owner = kmlFileHandler;
		this.progress = progress;
		this.file = file;
	}

	@Override
	public void run() {
		
		try { Thread.sleep(50); } catch(Throwable no) {}
		
		String errMsg = "";
		
		progress.openIn(owner.view, 350, 250);
		progress.setProcessingText("File import in progress...");
		progress.setStatus("Uploading file");
		
		try 
		{
			Map<String, EarthPoint> devs = new DeviceKml().parseKmlFile(file);
	    	
			if(!progress.isCancelled())
			{
				int updated = 0;
				
				progress.setProcessingText("Updating device location");
			    
			    if(devs.size() > 0)
			    {
					User user = owner.owner.getCurrentUser();
			
					for(String sn : devs.keySet())
					{
						// Cancelling stops the loop but keeps the updates already made.
						if(progress.isCancelled())
							break;
						
						HardwareItem dev = owner.owner.getDeviceByKey(sn);

						EarthPoint coord = devs.get(sn);

						if(dev != null && ! dev.getEarthPos().samePosition(coord))
						{
							// enforce access controls
							if(user.getRole().isFullAdmin() || dev.hasControlPermission())
							{
								dev.setEarthPos(coord);
								dev.setGpsUserDefined(true);
								
								owner.owner.collapseNode((Node)dev);
								
								updated ++;
								progress.setStatus("Updated device location for " + updated + " device(s).");
							}
						}
					}
			    }
			    else
			    {
			    	// An empty result shows an error, yet errMsg stays unset, so the dialog is
			    	// still marked finished below.
			    	Dialog.showError("No location data found in " + file.getName(), owner.view);
			    }
			}
			
		} catch(Exception parseErr)
		{
			// Any exception in the block, including one during the updates, is reported as a parse
			// failure.
			errMsg = "Failed parsing " + file.getName();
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
