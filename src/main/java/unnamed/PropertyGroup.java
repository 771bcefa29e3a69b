/*
 * Named, collapsible node of the configuration tree whose children are properties or nested
 * groups; DeviceConfig copies and indexes these trees. Serialization writes only the label and
 * children, under BinaryCodec tags 10 and 11, so collapsed is not persisted.
 */
package unnamed;

import com.alvavia.ac.configurator.CElement;

import java.util.ArrayList;
import java.util.List;

public class PropertyGroup extends CElement implements BinarySerializable {
    private String label;
    private boolean collapsed;
    private List<CElement> children;

    public PropertyGroup() {
        this.children = new ArrayList<CElement>();
    }

    public PropertyGroup(final String label) {
        this.children = new ArrayList<CElement>();
        this.label = label;
    }

    /**
     * Recreates the list if it is null before appending, so adding never fails on a missing list.
     */
    public void addChild(final CElement cElement) {
        if (this.children == null) {
            this.children = new ArrayList<CElement>();
        }
        this.children.add(cElement);
    }

    @Override
    public void saveAsBinary(final BinaryCodec binaryCodec) {
        binaryCodec.writeString(this.label, 10);
        binaryCodec.writeList(this.children, 11);
    }

    /**
     * Reads the same tags that saveAsBinary writes; collapsed keeps its current value, which is
     * false on a new instance.
     */
    @Override
    public void loadFromBinary(final BinaryCodec binaryCodec) {
        this.label = binaryCodec.readString(10);
        this.children = (List<CElement>)binaryCodec.readList(11);
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public List<CElement> getChildren() {
        return this.children;
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public void setCollapsed(final boolean collapsed) {
        this.collapsed = collapsed;
    }
}
