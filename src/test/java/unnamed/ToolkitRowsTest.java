package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Runs without a GL context: the children measure themselves without the painter. */
class ToolkitRowsTest {

    static class Box extends Widget {
        @Override
        public Size measure(Size constraint, GLPainter g) {
            return new Size(10, 10);
        }

        @Override
        public void draw(GLPainter g) {
        }
    }

    @Test
    void endRowPutsTheNextCellOnANewRow() {
        ContainerWidget panel = new ContainerWidget();
        panel.setLayout(new GridLayout());
        GridBagProps label = panel.addCell(new Box());
        GridBagProps field = panel.addCell(new Box()).endRow();
        GridBagProps next = panel.addCell(new Box());

        panel.getLayout().measure(null, null);

        assertEquals(0, label.gridY);
        assertEquals(1, field.gridX);
        assertEquals(0, field.gridY);
        assertEquals(0, next.gridX);
        assertEquals(1, next.gridY);
    }
}
