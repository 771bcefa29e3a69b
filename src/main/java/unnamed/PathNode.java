package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One object in the tree that {@link DeviceXmlWriter} builds before writing: the object, the field
 * that holds it (null for the root and list items), its fields and its child nodes.
 */
class PathNode {
	final DeviceXmlWriter writer;
	Object root;
	Field field;
	List elements;
	List children;

	PathNode(DeviceXmlWriter writer) {
		this.writer = writer;
	}

	void addChild(PathNode child) {
		if (children == null)
			children = new ArrayList();
		children.add(child);
	}
}
