/*
 * Shows an overlay listing files being uploaded, one row per file with its number, name and status
 * message, plus a single Cancel button aligned to the bottom right. Callers register each file
 * with addItem, then report progress through updateItem, which stores the item's status and
 * recomputes the queued and failed summary flags from the whole list. The table's model is built
 * over the same uploadItems list that addItem appends to. The button's label, enabled state and
 * listener are changed at run time by showUploading, setCancelLabel and setBusy, and finished is a
 * plain flag that setFinished stores for isFinished to return.
 */
package com.alvavia.ac.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionListener;
import unnamed.ButtonBar;
import unnamed.ButtonWidget;
import unnamed.GLColor;
import unnamed.ColumnDef;
import unnamed.OverlayDialog;
import unnamed.GLPainter;
import unnamed.ListTreeModel;
import unnamed.Rect;
import unnamed.UploadSpinnerRenderer;
import unnamed.UploadStatusRenderer;
import unnamed.TreeList;
import unnamed.UploadCancelListener;
import com.alvavia.lib.tree.Node;
import unnamed.ModelVisitor;

public class FileUploadProgressDialog extends OverlayDialog {
	/**
	 * Shared by the table model and the summary flags; it is created in createTable, so it exists
	 * only after the constructor has run.
	 */
	private List<FileUploadProgressDialog.UploadItem> uploadItems;
	private ButtonWidget cancelButton;
	/**
	 * These summary flags are recomputed only inside updateFlags, so they reflect the list as of
	 * the last updateItem call, not items added since.
	 */
	private Boolean hasQueuedItems = false;
	private Boolean hasFailedItems = false;
	private Boolean finished = false;

	public FileUploadProgressDialog() {
		super("Uploading Files");
		addCell(createTable()).fillWidth().expand();
		addCell(createButtonPanel()).alignRight().alignBottom().pack();
	}

	@Override
	protected void initSkin() {
		super.initSkin();
		useNoMarginSkin();
	}
	
	/**
	 * Fills the row rectangle for a status: failed and successful rows set their own color first,
	 * while queued and uploading rows fill with whatever color the painter already holds.
	 */
	public void styleRow(GLPainter g, int status, Rect r) {
		if (status==FileUploadProgressDialog.UploadItem.STATUS_UPLOAD_FAILED) {
			g.setColor(GLColor.fromRgb(0xfce5e5));
		} else if (status==FileUploadProgressDialog.UploadItem.STATUS_UPLOAD_SUCCESSFUL) {
			g.setColor(GLColor.fromRgb(0xe5fcea));
		}
		g.fillRectFromClip(r);
	}

	private TreeList createTable() {
		uploadItems = new ArrayList<FileUploadProgressDialog.UploadItem>();
		TreeList l = new TreeList(new ListTreeModel<FileUploadProgressDialog.UploadItem>(uploadItems));
		l.setTextGap(10);
		l.setSelectable(false);
		// Column ids match the keys UploadItem.getProperty answers; the three widths add up to
		// 618.
		l.addColumn(new ColumnDef("index", "No.", 30)).setRenderer(new UploadStatusRenderer(this));
		l.addColumn(new ColumnDef("fileName", "File Name", 300)).setRenderer(new UploadStatusRenderer(this));
		l.addColumn(new ColumnDef("message", "Upload Status", 288)).setRenderer(new UploadSpinnerRenderer(this));
		return l;
	}

	private ButtonBar createButtonPanel() {
		ButtonBar panel = new ButtonBar();
		// This listener does not last: showUploading clears all listeners before adding its own.
		cancelButton = new ButtonWidget("Cancel", new UploadCancelListener(this));
		cancelButton.setFixedWidth(70);
		panel.addButton(cancelButton);
		return panel;
	}

	public FileUploadProgressDialog.UploadItem addItem(String fileName) {
		// Row numbers are 1-based and follow list order: with two items already listed, the new
		// one gets index 3 and starts as queued.
		FileUploadProgressDialog.UploadItem item = new FileUploadProgressDialog.UploadItem(this, fileName, uploadItems.size() + 1);
		uploadItems.add(item);
		return item;
	}

	/**
	 * Enables the button only when busy is false, and leaves cancelListener as the one listener
	 * attached after this call.
	 */
	public void showUploading(String buttonText, boolean busy, ActionListener cancelListener) {
		cancelButton.setText(buttonText);
		cancelButton.setEnabled(!busy);
		cancelButton.clearActionListeners();
		cancelButton.addActionListener(cancelListener);
	}

	public void setCancelLabel(String text) {
		cancelButton.setText(text);
	}

	public void setBusy(boolean busy) {
		cancelButton.setEnabled(!busy);
	}

	public void updateItem(FileUploadProgressDialog.UploadItem item, int status, String message) {
		item.updateStatus(status, message);
		updateFlags();
	}

	/**
	 * Rescans every item each time: hasQueuedItems is true if any item is still STATUS_QUEUED,
	 * hasFailedItems if any is STATUS_UPLOAD_FAILED; an empty list leaves both false.
	 */
	private void updateFlags() {
		hasQueuedItems = false;
		hasFailedItems = false;
		for (FileUploadProgressDialog.UploadItem item : uploadItems) {
			if (item.getStatus() == FileUploadProgressDialog.UploadItem.STATUS_QUEUED) {
				hasQueuedItems = true;
			}
			if (item.getStatus() == FileUploadProgressDialog.UploadItem.STATUS_UPLOAD_FAILED) {
				hasFailedItems = true;
			}
		}
	}

	public Boolean hasFailedItems() {
		return hasFailedItems;
	}

	public Boolean hasQueuedItems() {
		return hasQueuedItems;
	}

	/**
	 * Set by the Cancel button; the upload thread then stops before the next queued file.
	 */
	public Boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

    /**
     * One table row; it extends Node so the tree list can hold it and a ModelVisitor can visit it.
     */
    public static class UploadItem extends Node {

    	private int index;
	
    	private String fileName;
	
    	private String message;
	
    	private int status;

    	/**
    	 * Status codes are compared with == in styleRow and updateFlags, so their values must stay
    	 * distinct.
    	 */
    	public static final int STATUS_QUEUED = 0;
    	public static final int STATUS_UPLOADING = 1;
    	public static final int STATUS_UPLOAD_SUCCESSFUL = 2;
    	public static final int STATUS_UPLOAD_FAILED = 3;
	
    	/**
    	 * Leaves fileName and message null and index and status at 0, which equals STATUS_QUEUED.
    	 */
    	public UploadItem(FileUploadProgressDialog dialog) {
    		this.dialog = dialog;
    	}

    	public UploadItem(
    			FileUploadProgressDialog dialog,
    			String fileName, int index) {
    		this.dialog = dialog;
    		this.fileName = fileName;
    		this.index = index;
    		updateStatus(STATUS_QUEUED, "Queued");
    	}

    	@Override
    	public Object getProperty(String name) {
    		// Unknown property names return null; index comes back boxed as an Integer.
    		if (name.equals("index"))
    		    return index;
    		if (name.equals("fileName"))
    		    return fileName;
    		if (name.equals("message"))
    		    return message;
    		return null;
    	}

    	/**
    	 * Does not recompute the dialog's summary flags; go through the dialog's updateItem for
    	 * that.
    	 */
    	public void updateStatus(int status, String message) {
    		this.status = status;
    		this.message = message;
    	}

    	public int getStatus() {
    		return status;
    	}
    	@Override
    	public <C> void accept(ModelVisitor<C> visitor, C context) {
    		visitor.visit(this, context);
    	}
	
    	final FileUploadProgressDialog dialog;
    }
}
