package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class NaturalOrderComparatorTest {

    @SuppressWarnings("unchecked")
    @Test
    void digitRunsCompareByValueAndTextIgnoresCase() {
        List<String> names = new ArrayList<>(Arrays.asList("node10", "Node2", "node1", "ap"));
        names.sort(new NaturalOrderComparator());
        assertEquals(Arrays.asList("ap", "node1", "Node2", "node10"), names);
    }
}
