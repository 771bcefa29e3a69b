/*
 * Paints the device-name column of a tree. For each row it finds the related Device: the row
 * itself, the element behind a task item, or a registry lookup for device events and backup
 * settings. It then draws the tree branch, an uplink icon, the device's cell icon, an alert-count
 * badge and the name, or a plain label for task items without a device. Third-party devices and
 * all other nodes take their own drawing paths and return early. accepts reports rows whose
 * device, direct or behind a task item, is alerting.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.lib.tree.Node;

public class DeviceIconRenderer implements CellRenderer {

    public static final String SPINNER_ICON = "artwork/spinner_12-14-14_sprite.png";

    /**
     * Each icon path depends on Widget.globalEnabled and is fixed once, when the class loads.
     */
    private static final String ETH_UPLINK_ICON = Widget.globalEnabled ? "artwork/new_eth_uplink.png" : "artwork/eth_uplink.png";
    private static final String ETH_UPLINK_OFFLINE_ICON = Widget.globalEnabled ? "artwork/eth_uplink_offline.png" : "artwork/eth_uplink.png";
    private static final String ETH_UPLINK_NOT_MONITORED_ICON = Widget.globalEnabled ? "artwork/eth_uplink_not_monitored.png" : "artwork/eth_uplink.png";
    private static final String RADIO_UPLINK_ICON = Widget.globalEnabled ? "artwork/new_radio_uplink.png" : "artwork/radio_uplink.png";
    private static final String RADIO_UPLINK_OFFLINE_ICON = Widget.globalEnabled ? "artwork/radio_uplink_offline.png" : "artwork/radio_uplink.png";
    private static final String RADIO_UPLINK_NOT_MONITORED_ICON = Widget.globalEnabled ? "artwork/radio_uplink_not_monitored.png" : "artwork/radio_uplink.png";
    
	public static final GLColor HIGHLIGHT_FILL = new GLColor(1.0f, 0.8f, 0.8f, 0.2f);
	public static final GLColor HIGHLIGHT_OUTLINE = new GLColor(0.8f, 0.0f, 0.0f, 0.5f);
	public static final GLColor HIGHLIGHT_FILL_SOFT = new GLColor(1.0f, 0.8f, 0.8f, 0.1f);
	public static final GLColor HIGHLIGHT_OUTLINE_SOFT = new GLColor(0.8f, 0.0f, 0.0f, 0.3f);

    protected AbstractServerState registry;
    /**
     * One-element array passed as tag styles when a plain label is drawn with no device.
     */
    private int[] placeholderIds = new int[]{-1};

    public DeviceIconRenderer(AbstractServerState registry) {
        this.registry = registry;
    }

    /**
     * True only for a Device that has an operation or is alerting; null or any other node gives
     * false.
     */
    public static boolean isAlerting(Node element) {
        return element instanceof Device && (((Device) element).hasOperation() || ((Device) element).isAlerting());
    }

    protected void paintHighlight(TreeList tree, ColumnDef column, GLPainter painter, int x, int y) {
        // Drawn only when globalEnabled is off; blending is switched off for the fill and switched
        // back on afterward.
        if (!Widget.globalEnabled) {
            int height = tree.getRowHeight();
            painter.setBlendMode(false);
            painter.fillGradientRect(new Rect(x, y, column.width, height), HIGHLIGHT_FILL, HIGHLIGHT_OUTLINE);
            painter.setBlendMode(true);
        }
    }

    @Override
    public void render(TreeRow row, ColumnDef column, TreeList tree, GLPainter painter, int x, int y) {
        Device device = null;
        String label = null;
        Object element = row.node;
        // Despite its name, this holds the row height, which is used to center icons and text
        // vertically.
        int fullWidth = tree.getRowHeight();
        if (element instanceof Device) {
            device = (Device) element;
            if (device.isToggled() && column.visible) {
            	paintHighlight(tree, column, painter, x, y);
            }
        } else if (element instanceof NodeTaskItem) {
            // A task item whose element is not a Device keeps its device name as a plain label
            // instead.
            Node parent = (Node) ((NodeTaskItem) element).getElement();
            if (parent instanceof Device) {
                device = (Device) parent;
            }
            if (device == null) {
                label = ((NodeTaskItem) element).deviceName;
            }
        } else if (element instanceof DeviceEvent) {
            device = this.registry.getDeviceById(((DeviceEvent) element).devId);
        } else if (element instanceof BackupSettings) {
            device = this.registry.getDeviceById(((BackupSettings) element).retention);
        } else {
            if (element instanceof ThirdpartyDevice) {
                if (column.visible) {
                    x = tree.drawTreeBranch(painter, column, row, x, y);
                }
                // The icon is centered in a 25-pixel slot: an icon width of 20 gives leftSpace 18
                // and an offset of 3. The name then starts 30 pixels on.
                HardwareItem hwItem = (HardwareItem) row.node;
                String iconName = hwItem.getPropertyIcon("");
                Size size = painter.measureLabel(iconName);
                int leftSpace = size.width - 2;
                painter.setColor(GLColor.WHITE);
                int top = y + (fullWidth - size.height) / 2;
                painter.drawLabel(iconName, x + (25 - leftSpace) / 2, top);
                x += 30;
                // The name is drawn in black when globalEnabled is set and in white otherwise.
                if (Widget.globalEnabled) {
                    painter.setColor(GLColor.BLACK);
                } else {
                    painter.setColor(GLColor.WHITE);
                }
                painter.setFontIndex(tree.getFontIndex());
                painter.drawSegmentsCenteredY(hwItem.getNodeName(), x, y, hwItem.getTagStyles(), fullWidth);
                return;
            }
            if (element instanceof TopologyRoot && ((TopologyRoot) element).isToggled()) {
                paintHighlight(tree, column, painter, x, y);
            }
            // Every other node, including a toggled TopologyRoot after its highlight, falls back
            // to the tree's default icon-and-text cell.
            tree.drawCellWithIcon(row, column, x, y, painter);
            return;
        }
        // A hidden column skips the branch and just shifts x by getIconWidth, which is 10 pixels.
        x = column.visible ? tree.drawTreeBranch(painter, column, row, x, y) : x + this.getIconWidth();
        // The uplink icon is drawn even when no device was found. It is the radio icon unless the
        // device is an Ethernet uplink.
        this.paintLabel(painter, x, y, fullWidth, device != null && device.isEthernetUplink() ? ETH_UPLINK_ICON : RADIO_UPLINK_ICON);
        if (device != null) {
            x = tree.drawCellIcon(painter, column, row, x + 10, y);
            if (device.getAlertsCount() != 0) {
                // The badge returns 10 and another 5 is added, so x moves 15 past the badge start;
                // the name is then drawn 5 pixels back from that.
                x += DeviceIconRenderer.paintAlertBadge(painter, x, y + 4, device) + 5;
            }
            if (device.isOffline()) {
                painter.setColor(GLColor.RED);
            } else {
                painter.setColor(GLColor.BLACK);
            }
            // The font is set again here because paintAlertBadge leaves font index 0 selected.
            painter.setFontIndex(tree.getFontIndex());
            painter.drawSegmentsCenteredY(device.getNodeName(), x - 5, y, device.getTagStyles(), fullWidth);
        } else if (label != null) {
            painter.setColor(GLColor.BLACK);
            painter.setFontIndex(tree.getFontIndex());
            painter.drawSegmentsCenteredY(label, x + 15, y, this.placeholderIds, fullWidth);
        }
    }

    public int getIconWidth() {
        return 10;
    }

    /**
     * Draws the count over a circle image that is 12 high and as wide as the text plus 8. It
     * reports a fixed advance of 10, whatever the width of the count.
     */
    public static int paintAlertBadge(GLPainter painter, int x, int y, Device device) {
        int alertsCount = device.getAlertsCount();
        String alertsText = String.valueOf(alertsCount);
        painter.setFontIndex(0);
        int width = painter.measureText(alertsText);
        painter.setColor(GLColor.WHITE);
        painter.drawLabelBox("artwork/alerts_circle.png", x - 5, y + 1, width + 8, 12);
        painter.drawText(alertsText, x + (alertsCount == 1 ? -1 : -1), y - 1);
        return 10;
    }

    /**
     * Draws an image centered vertically in the given height, 5 pixels left of x.
     */
    protected void paintLabel(GLPainter painter, int x, int y, int height, String label) {
        Size iconSize = painter.measureLabel(label);
        painter.setColor(GLColor.WHITE);
        painter.drawLabel(label, x - 5, y + (height - iconSize.height) / 2);
    }

    @Override
    public boolean handleEvent(Event evt, TreeRow row, ColumnDef col, TreeList tree) {
        return false;
    }

    @Override
    public boolean accepts(TreeRow row) {
        // Task items are judged by their wrapped element, and devices are judged directly.
        if (row.node instanceof NodeTaskItem) {
            return DeviceIconRenderer.isAlerting((Node) ((NodeTaskItem) row.node).element);
        }
        if (row.node instanceof Device) {
            return DeviceIconRenderer.isAlerting((Device) row.node);
        }
        return false;
    }
}
