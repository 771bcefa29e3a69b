/*
 * Draws a task item's operation status cell in a colour chosen by the item's status code, then
 * puts the list's text colour back so later cells draw normally. It accepts no rows and handles no
 * events.
 */
package unnamed;

import com.alvavia.ac.model.tasks.TaskItem;

public class StatusCellRenderer implements CellRenderer {
    final FirmwareUpdateView owner;

    protected StatusCellRenderer(FirmwareUpdateView view) {
        owner = view;
    }

    @Override
    public void render(TreeRow row, ColumnDef col, TreeList lt, GLPainter m, int x, int y) {
        TaskItem dev = (TaskItem) row.node;
        GLColor cellColor;
        // Statuses 2 and 5 are drawn green (0x008000) and 3 and 4 dark red (0x990000); any other
        // code uses the default text colour.
        switch (dev.getStatus()) {
            case 2:
            case 5:
                cellColor = GLColor.fromRgb(0x008000);
                break;
            case 3:
            case 4:
                cellColor = GLColor.fromRgb(0x990000);
                break;
            default:
                cellColor = lt.getDefaultTextColor();
                break;
        }
        GLColor saved = lt.getDefaultTextColor();
        lt.setTextColor(cellColor);
        lt.drawCellText(m, col, row, x + 5, y);
        lt.setTextColor(saved);
    }

    @Override
    public boolean handleEvent(Event event, TreeRow row, ColumnDef col, TreeList lt) {
        return false;
    }

    @Override
    public boolean accepts(TreeRow row) {
        return false;
    }

}
