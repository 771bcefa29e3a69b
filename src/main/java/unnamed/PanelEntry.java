/*
 * One panel slot in the DevicePanel layout string, plus the widget built for it.
 */
package unnamed;

public class PanelEntry {
    public SplitPane panel;
    public char type;
    public boolean vertical;
    public float ratio;
    public float offset;
    public Widget component;
    public boolean enabled;
}
