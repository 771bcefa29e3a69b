/*
 * Clears the full-screen view to white and shows a bulk SSH credentials dialog on it at
 * construction.
 */
package unnamed;

public class StartupDialog {

    public StartupDialog(FullscreenCanvasView fullscreencanvasview) {
        fullscreencanvasview.setClearColor(GLColor.WHITE);
        new BulkSshCredentialsDialog().show(fullscreencanvasview);
    }
}
