/*
 * Progress renderer that reads the "progress" property of each row in the server download list.
 */
package unnamed;

public class DownloadProgressColumn extends ProgressRenderer {
    final ServerUpdateView owner;

    protected DownloadProgressColumn(ServerUpdateView view) {
        super();
        owner = view;
    }

    @Override
    public String getPropertyName() {
        return "progress";
    }

}
