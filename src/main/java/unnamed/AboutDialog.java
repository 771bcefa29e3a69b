package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;

/**
 * Shows the client's version.
 */
class AboutDialog extends Dialog {
    AboutDialog() {
        super("About");
        setCloseable(true);
        addCell(new SimpleLabel("Version " + AirServerLauncher.version)).expand().setPaddingTop(20).setPaddingBottom(20)
                .setPaddingLeft(20).setPaddingRight(20);
        addCell(new ButtonBar(1).addDefaultButton("OK")).shrink().center().commit();
    }
}
