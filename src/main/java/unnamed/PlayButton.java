/*
 * A fixed-size button that draws play or pause artwork; setPlaying switches between the two image
 * sets.
 */
package unnamed;

public class PlayButton extends ButtonWidget {
    /**
     * measure always returns this size, and draw stretches the image to it whatever the bounds'
     * width and height.
     */
    public static final Size SIZE = new Size(26,  45);
    protected String upImage = "artwork/ubntnew_charts_play_up.png";
    protected String overImage = "artwork/ubntnew_charts_play_over.png";
    protected String downImage = "artwork/ubntnew_charts_play_up.png";
    protected Boolean playing = true;

    public PlayButton() {    }

    public PlayButton(ActionListener actionListener) {
        if (actionListener!=null) addActionListener(actionListener);
    }

    @Override
    public Size measure(Size hint, GLPainter painter) {
        return SIZE;
    }

    @Override
    public void draw(GLPainter painter) {
        painter.setColor(GLColor.WHITE);
        String d = upImage;
        // Pressed wins over hovered; the down image is the same as the up image, so a press shows
        // no separate art.
        if (pressed) d = downImage;
        else if (hovered) d = overImage;

        painter.drawLabelBox(d, bounds.x, bounds.y,SIZE.width,SIZE.height);
    }

    /**
     * true selects the play images and false the pause images; the flag starts as true.
     */
    public void setPlaying(boolean playingVar) {
        this.playing = playingVar;
        if(playingVar){
            this.upImage = "artwork/ubntnew_charts_play_up.png";
            this.overImage = "artwork/ubntnew_charts_play_over.png";
            this.downImage = "artwork/ubntnew_charts_play_up.png";
        }else {
            this.upImage = "artwork/ubntnew_charts_pause_up.png";
            this.overImage = "artwork/ubntnew_charts_pause_over.png";
            this.downImage = "artwork/ubntnew_charts_pause_up.png";
        }
    }

    public boolean isPlaying(){
        return playing;
    }
}
