/*
 * Builds a demo screen. The canvas fills with one white panel laid out as a grid, and that panel
 * holds a bullet-list widget given a fixed sample text with starred headings and bullets. The text
 * field is initialized before the constructor body runs, so it is already set when passed to
 * setText.
 */
package unnamed;

public class LoremNoteDemo {

    String text = "" +
            "**Lorem ipsum dolor sit amet**\n" +
            "\n" +
            "Vestibulum venenatis gravida lorem sit amet mattis. Nam sit amet ipsum pulvinar,\n" +
            "pellentesque odio eget, viverra purus. Nunc auctor facilisis massa, eu faucibus\n" +
            "nisl dapibus non.\n" +
            "\n" +
            "* Proin quis mattis quam\n" +
            "* Facilisis erat lacus\n" +
            "* Sit amet tempus nunc accumsan at\n" +
            "\n" +
            "**Aliquam in lectus dapibus**\n" +
            "\n" +
            "Pellentesque vehicula orci metus, vel euismod leo lobortis sed.";

    public LoremNoteDemo(FullscreenCanvasView canvas)
    {
        canvas.setLayout(new FillLayout());

        ColorPanel ln = new ColorPanel(GLColor.WHITE);
        canvas.addChild(ln);
        ln.setLayout(new GridLayout());

        BulletList mf = new BulletList();

        mf.setText(text);
        ln.addCell(mf);
    }
}
