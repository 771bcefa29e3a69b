package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.Comparator;

/**
 * Case-insensitive order by tag name. The stored tag is unused.
 */
public class TagNameComparator implements Comparator {
    final Tag tag;

    public TagNameComparator(Tag tag) {
        this.tag = tag;
    }

    @Override
    public int compare(Object first, Object second) {
        Tag a = (Tag) first;
        Tag b = (Tag) second;
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
