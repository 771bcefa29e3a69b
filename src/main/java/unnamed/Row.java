/*
 * One TableLayout section: its first cell index, its measured sizes, its widest left and right
 * cells, and its header.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class Row {

    int rightWidth;

    int leftWidth;

    int totalLength;

    int startIndex;

    Size headerSize;

    Widget headerItem;

    List<Size> sizes = new ArrayList<Size>();
}
