package unnamed;

public interface ActionListener2 {
    void actionPerformed(ActionEvent2 event);
}
