/*
 * A progress renderer that reads the 'progress' property, the same id as the progress column in
 * FirmwareDownloadItems.
 */
package unnamed;

public class DownloadProgressValue extends ProgressRenderer {
    final FirmwareDownloadEditor owner;

    protected DownloadProgressValue(FirmwareDownloadEditor editor) {
        owner = editor;
    }

    @Override
    public String getPropertyName() {
        return "progress";
    }
}
