/*
 * Button listener that asks the app to open the string it was constructed with.
 */
package unnamed;

class OpenUrlAction implements ActionListener {
    final String url;
    final TestApp app;

    OpenUrlAction(TestApp app, String headline) {
        this.app = app;
        this.url = headline;
    }



    @Override
    public void actionPerformed(ActionEvent e) {
        app.openUrl(url);
    }
}
