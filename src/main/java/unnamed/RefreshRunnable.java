package unnamed;

/**
 * Runnable that refreshes the whole application.
 */
class RefreshRunnable implements Runnable {
	
	final LiveViewPanel editor;
	
	RefreshRunnable(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		App.getRoot().refresh();
	}

}
