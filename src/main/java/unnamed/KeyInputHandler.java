/*
 * Filters key events for hidden typed sequences and control-key shortcuts, keeping the typed
 * history in the controller's keyBuffer.
 */
package unnamed;

class KeyInputHandler
implements EventFilter {
    final MainController controller;

    KeyInputHandler(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public boolean matches(KeyboardEvent keyEvent) {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, a ten-character buffer plus one key becomes eleven characters, and the
        // substring below drops the oldest one, keeping the newest ten.
        this.controller.keyBuffer = stringBuilder.append(this.controller.keyBuffer).append(keyEvent.keyChar).toString();
        // only the last 10 typed characters are kept to detect the hidden key sequences
        if (this.controller.keyBuffer.length() > 10) {
            this.controller.keyBuffer = this.controller.keyBuffer.substring(this.controller.keyBuffer.length() - 10);
        }
        // Matching is by suffix, so either sequence may follow any earlier typing; the first flips
        // a static flag each time it completes, and the second sets one.
        if (this.controller.keyBuffer.endsWith("K///q")) {
            FullscreenCanvasView.debugOverlay = !FullscreenCanvasView.debugOverlay;
        }
        if (this.controller.keyBuffer.endsWith("K///s")) {
            MainController.showDeveloperMenu = true;
        }
        // With both Shift and Ctrl held, the Ctrl-only branch is skipped, so Ctrl+Shift with key
        // code 49 doesn't switch tabs.
        if (keyEvent.shiftDown && keyEvent.ctrlDown) {
            if (keyEvent.keyCode == 71) {
                LiveViewPanel.gpsFlagsShown = !LiveViewPanel.gpsFlagsShown;
                MainController.logDebug("gps-coordinate flags shown: " + LiveViewPanel.gpsFlagsShown);
                // Only this case returns true; every other key returns false.
                return true;
            }
        } else if (keyEvent.ctrlDown) {
            if (keyEvent.keyCode == 85) {
                RpcClient.fastPolling = !RpcClient.fastPolling;
            } else if (keyEvent.keyCode == 49) {
                this.controller.selectTab(0);
            } else if (keyEvent.keyCode == 50) {
                this.controller.selectTab(1);
            }
        }
        return false;
    }
}
