package com.alvavia.ac.ui.dialogs;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

/**
 * One table row of the upload dialog, holding the file name, its 1-based row number, a status code
 * and a status message.
 */
public class FileUploadProgressDialog$UploadItem extends Node {

	private int index;
	
	private String fileName;
	
	private String message;
	
	private int status;

	/**
	 * Status codes compared by the dialog to tint rows and to set its queued and failed flags.
	 */
	public static final int STATUS_QUEUED = 0;
	public static final int STATUS_UPLOADING = 1;
	public static final int STATUS_UPLOAD_SUCCESSFUL = 2;
	public static final int STATUS_UPLOAD_FAILED = 3;
	
	/**
	 * Leaves fileName and message null, and status 0, which equals STATUS_QUEUED.
	 */
	public FileUploadProgressDialog$UploadItem(FileUploadProgressDialog dialog) {
		this.dialog = dialog;
	}

	public FileUploadProgressDialog$UploadItem(
			FileUploadProgressDialog dialog,
			String fileName, int index) {
		this.dialog = dialog;
		this.fileName = fileName;
		this.index = index;
		// A new item always starts queued with the message "Queued".
		updateStatus(STATUS_QUEUED, "Queued");
	}

	@Override
	public Object getProperty(String name) {
		if (name.equals("index"))
		    return index;
		if (name.equals("fileName"))
		    return fileName;
		if (name.equals("message"))
		    return message;
		return null;
	}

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
