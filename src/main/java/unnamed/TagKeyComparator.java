package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.Comparator;

/**
 * Case-insensitive order by the user who created the tag. The stored tag is unused.
 */
public class TagKeyComparator implements Comparator {
    final Tag tag;

    public TagKeyComparator(Tag tag) {
        this.tag = tag;
    }

    @Override
    public int compare(Object first, Object second) {
        Tag a = (Tag) first;
        Tag b = (Tag) second;
        return a.getCreatedUser().compareToIgnoreCase(b.getCreatedUser());
    }
}
