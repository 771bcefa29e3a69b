/*
 * Holds the firmware sidebar on the left and one of two lists beside it: downloaded firmware or
 * firmware available for download. The fields current, downloadedView and availableView are read
 * and written by FirmwareFilter. refreshView swaps the cell so that only the current list stays
 * attached.
 */
package unnamed;

public class FirmwaresPage extends ModelAwarePanel {

    /**
     * Package-visible so FirmwareFilter can switch it; refreshView must run after every change.
     */
    AbstractNodeListPanel current;
    DownloadedFirmwarePage downloadedView;
    FirmwareListPanel availableView;

    private FirmwareFilter filter;

    public FirmwaresPage() {
        buildContent();
    }

    /**
     * Only the page stores the controller; the two child lists are built without one.
     */
    public FirmwaresPage(NavigationController controller) {
        this.model = controller;
        buildContent();
    }

    public void showAvailable() {
        current = availableView;
        refreshView();
    }

    protected void buildContent() {

        setGridLayout(0, 0);
        // The filter is created before the views exist. This works because it reads them only
        // inside listeners and layout.
        filter = new FirmwareFilter(this);
        availableView = new FirmwareListPanel();
        downloadedView = new DownloadedFirmwarePage();
        // The downloaded list is shown first; showAvailable switches to the other list.
        current = downloadedView;
        // The filter cell is added first, so the list that refreshView adds sits after it in the
        // grid.
        addCell(filter).expandY().fillY();

        refreshView();
    }

    final void refreshView() {

        if (current != null) {
            // Only the list that is not current is removed, then current is added as an expanding
            // cell.
            if (current == downloadedView) {
                getChildWidgets().remove(availableView);
            } else {
                getChildWidgets().remove(downloadedView);
            }
            addCell(current).expand().fill();
        }

        markNeedsLayout();
    }

    /**
     * Both lists are disposed even when one is not attached.
     */
    @Override
    public synchronized void disposeChildren() {
        super.disposeChildren();
        availableView.dispose();
        downloadedView.dispose();
    }
}
