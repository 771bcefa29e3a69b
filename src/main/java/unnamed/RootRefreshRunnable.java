/*
 * Refreshes the application root node each time it runs.
 */
package unnamed;

class RootRefreshRunnable implements Runnable {
	
	final LiveViewPanel editor;
	
	RootRefreshRunnable(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		App.getRoot().refresh();
	}

}
