package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of children laid out as one block within a column.
 */
class Row {

    int rightWidth;

    int leftWidth;

    int totalLength;

    int startIndex;

    IntSize headerSize;

    EffectWidget headerItem;

    List<IntSize> sizes = new ArrayList<IntSize>();
}
