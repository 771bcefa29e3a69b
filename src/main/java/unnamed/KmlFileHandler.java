/*
 * Lets the user pick a KML file with a Swing chooser and starts a new thread running KmlImportTask
 * or KmlExportTask with a fresh ProgressDialog; those tasks read owner and view from this handler.
 * Each method returns once the thread has started, not when the file work ends.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

public class KmlFileHandler {

	protected AbstractServerState owner;
	protected Widget view;
	
	/**
	 * Set only while a chooser method runs and cleared before it returns, whether or not a file
	 * was chosen.
	 */
	private boolean busy;
	
	public KmlFileHandler(AbstractServerState owner, Widget placeHolder)
	{
		this.owner = owner;
		this.view = placeHolder;
	}

	protected void importKml() {
		
		if(busy)
			return;
		
		busy = true;
		
		JFileChooser kmlChooser = new JFileChooser();           
		kmlChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	
		int rc = kmlChooser.showDialog(null, "Select KML File");
	
		if (rc == JFileChooser.APPROVE_OPTION)
		{
		    File file = kmlChooser.getSelectedFile();
		    
		    kmlChooser.cancelSelection();
		    
		    ProgressDialog progress = new ProgressDialog("Import Device Coordinates");
		    new Thread(new KmlImportTask(this, progress, file)).start();
		}
		
		busy = false;		
	}

	protected void exportKml(List<HardwareItem> items) {
		
		if(busy)
			return;
		
		busy = true;
		
		JFileChooser kmlChooser = new JFileChooser();           
		kmlChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	
		int rc = kmlChooser.showDialog(null, "Save KML File");
	
		if (rc == JFileChooser.APPROVE_OPTION)
		{
		    kmlChooser.cancelSelection();
		    
		    String path = kmlChooser.getSelectedFile().getAbsolutePath();
		    int ext = kmlChooser.getSelectedFile().getName().lastIndexOf('.');
		    
		    // A chosen name with no dot gets ".kml" appended: "sites" becomes "sites.kml", while
		    // "sites.xml" is kept.
		    if(ext == -1)
		    	path += ".kml";
		    
		    File file = new File(path);
		    
		    ProgressDialog progress = new ProgressDialog("Export Device Coordinates");
		    new Thread(new KmlExportTask(this, progress, items, file)).start();
		}
		
		busy = false;
	}

	protected static void logError(String errMsg, Throwable t)
	{
		Loggers.LIBRARY_LOG.error(errMsg, t);
	}
}
