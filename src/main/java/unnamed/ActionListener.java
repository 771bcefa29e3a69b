package unnamed;

public interface ActionListener {
    void actionPerformed(ActionEvent event);
}
