package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.Comparator;

/**
 * Orders tags by creation time. The stored tag is unused.
 */
public class TagIdComparator implements Comparator {
    final Tag tag;

    public TagIdComparator(Tag tag) {
        this.tag = tag;
    }

    @Override
    public int compare(Object first, Object second) {
        Tag a = (Tag) first;
        Tag b = (Tag) second;
        return Integer.compare(a.getTime(), b.getTime());
    }
}
