/*
 * Button listener that logs each click and flips the target play button between playing and not
 * playing.
 */
package unnamed;

class PlayToggleAction implements ActionListener{
    final PlayButton target;
    final TestApp app;

    PlayToggleAction(TestApp app, PlayButton target) {
        this.app = app;
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        TestApp.log("click");

        target.setPlaying(!target.isPlaying());
    }
}
