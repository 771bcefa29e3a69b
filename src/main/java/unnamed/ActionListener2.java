package unnamed;

public interface ActionListener2 {
    void actionPerformed(ActionEvent event);
}
