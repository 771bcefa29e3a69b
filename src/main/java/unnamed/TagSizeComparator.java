package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.Comparator;

/**
 * Orders tags by their number of devices; a tag without items counts as none. The stored tag is unused.
 */
public class TagSizeComparator implements Comparator {
    final Tag tag;

    public TagSizeComparator(Tag tag) {
        this.tag = tag;
    }

    @Override
    public int compare(Object first, Object second) {
        Tag a = (Tag) first;
        Tag b = (Tag) second;
        return Integer.compare(size(a), size(b));
    }

    private static int size(Tag tag) {
        return tag.getItems() == null ? 0 : tag.getItems().size();
    }
}
