/*
 * Sidebar for FirmwaresPage with a "Downloaded" item and a "New Available" item. Each item
 * switches the page's current list and asks it to refresh. layout reselects the item that matches
 * the page's current view, so a switch made elsewhere, such as FirmwaresPage.showAvailable, is
 * reflected on the next layout pass.
 */
package unnamed;

class FirmwareFilter extends SidebarPanel {

    /**
     * Field initialisers run before the constructor body, so "Downloaded" is added to the sidebar
     * before "New Available".
     */
    private ButtonWidget downloadedButton = addItem("Downloaded", false);
    private ButtonWidget newAvailableButton;

    final FirmwaresPage firmwaresPage;

    FirmwareFilter(FirmwaresPage page) {

        firmwaresPage = page;

        downloadedButton.addActionListener((ActionEvent event) -> {
            // Clicking the item that is already shown does nothing, so refreshView is not called
            // again.
            if (firmwaresPage.current != firmwaresPage.downloadedView) {
                selectItem((ButtonWidget) event.source);
                firmwaresPage.current = firmwaresPage.downloadedView;
                firmwaresPage.refreshView();
            }
        });

        newAvailableButton = addItem("New Available", true);
        newAvailableButton.addActionListener((ActionEvent event) -> {
            if (firmwaresPage.current != firmwaresPage.availableView) {
                selectItem((ButtonWidget) event.source);
                firmwaresPage.current = firmwaresPage.availableView;
                firmwaresPage.refreshView();
            }
        });

    }

    @Override
    public void layout(GLPainter painter) {

        // When current is neither view, no item is selected here.
        if (firmwaresPage.current == firmwaresPage.downloadedView) {
            selectItem(downloadedButton);
        } else if (firmwaresPage.current == firmwaresPage.availableView) {
            selectItem(newAvailableButton);
        }

        super.layout(painter);
    }

}
