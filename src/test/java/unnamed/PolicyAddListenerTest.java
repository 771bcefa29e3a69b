package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PolicyAddListenerTest {

    @Test
    void onlyTheChosenPolicyIsAdded() {
        PolicyAddComboBox combo = new PolicyAddComboBox(new String[] {"a", "b"}, new Object[] {"A", "B"});
        List<Object> added = new ArrayList<>();
        combo.setActionListener(e -> added.add(((PolicyAddSelection) e.source).getItem().value));
        PolicyAddListener listener = new PolicyAddListener(combo);
        listener.onIndexChanged(0);
        listener.onItemChosen(1);
        assertEquals(List.of("B"), added);
    }
}
