/*
 * Reads and writes key=value text as a ConfigTree. Each dotted key such as a.b.c becomes a chain
 * of child nodes below the root, with the value on the last node. load fills the tree and
 * serialize writes its leaves back. The find and getOrCreate helpers resolve dotted paths from any
 * start node, and a newly created status node gets its value through UnknownKeyFilter.
 */
package unnamed;

/**
 * Config file uses dotted structure keys and can not contain keys without value.
 */
public class ConfigFile extends ConfigTree {

	private final static String STATUS_KEY = "status";
	private final static String ENABLED = "enabled";
	private final static String DISABLED = "disabled";
	
	/**
	 * Reads one entry per line and skips blank lines and lines starting with '#'. A line without
	 * '=', or with nothing after it ("a.b=" splits to one element), is dropped. Throws when the
	 * input is null or empty; otherwise returns this.
	 */
	public ConfigFile load(String configData) {
		ConfigNode rootNode = getRoot();
		if(configData != null && configData.length() > 0) {
			String[] lines = configData.split("\r\n|\r|\n");
			for(String line : lines) {
				if(line.isEmpty() || line.charAt(0) == '#') {
					continue;
				}
				String[] keyValuePair = line.split("=");
				if(keyValuePair.length > 1) {
					String value = keyValuePair[1];
					String[] sections = keyValuePair[0].split("\\.");
					if(sections.length == 1) {
						rootNode.addChild(keyValuePair[0]).setValue(value);
					} else {
						ConfigNode currentNode = getRoot();
						for(String section : sections) {
							if(currentNode.hasChild(section)) {
								currentNode = currentNode.getChild(section);
							} else {
								currentNode = currentNode.addChild(section);
							}
						}
						currentNode.setValue(value);
					}
				}
			}
			return this;
		}
		throw new RuntimeException("Config is empty");
	}
	
	/**
	 * Writes only leaf nodes, each as its full dotted path, '=', its value and CRLF; a leaf with a
	 * null name is written as a bare '='.
	 */
	public String serialize() {
		final StringBuilder data = new StringBuilder();
		walk(currentNode -> {
			if(currentNode.hasChildren() == false) {
				String currentKey = "=";
				if(currentNode.getName() != null) {
					currentKey = currentNode.getName() + "=" + currentNode.getValue();
					currentKey = prefixPath(currentNode.getParent(), currentKey);
				}
				data.append(currentKey).append("\r\n");
			}
			return true;
		});
		return data.toString();
	}
	
	/**
	 * Prepends ancestor names recursively until the root: for leaf c under b under a, the tag c=v
	 * becomes b.c=v, then a.b.c=v.
	 */
	private String prefixPath(ConfigNode currentNode, String tag) {
		if(currentNode != getRoot()) {
			String prefixedKey = currentNode.getName() + "." + tag;
			tag = prefixPath(currentNode.getParent(), prefixedKey);
		}
		return tag;
	}
	
	public ConfigNode getOrCreateNode(ConfigNode node, String nodePath) {
		String[] path = nodePath.split("\\.");
		for(String nodeName : path) {
			if (node.hasChild(nodeName)) 
			{
				node = node.getChild(nodeName);
			} else 
			{
				node = node.addChild(nodeName);
				
				// automatically set "status" value
				if(nodeName.equals(STATUS_KEY)) {
					// A section whose path UnknownKeyFilter does not list gets enabled, and a
					// listed one gets disabled; a status node that already exists keeps its value.
					node.setValue(UnknownKeyFilter.isUnknown(getPath(node.getParent())) ? ENABLED : DISABLED);
				}
			}
		}
		return node;
	}

	public ConfigNode getOrCreateSection(String nodePath) {
		return getOrCreateNode(getRoot(), nodePath);
	}

	public ConfigNode findNode(ConfigNode node, String nodePath) {
		String[] path = nodePath.split("\\.");
		for(String nodeName : path) {
			if(!node.hasChild(nodeName)) {
				return null;
			}
			node = node.getChild(nodeName);
		}
		return node;
	}

	public ConfigNode findSection(String path) {
		return findNode(getRoot(), path);
	}

	/**
	 * Names the new section by the parent's child count plus one, so a parent with two children
	 * yields section 3; every child is counted, not only numbered ones.
	 */
	public ConfigNode getNextIndexedSection(ConfigNode node) {
		return getOrCreateNode(node, String.valueOf(node.children.size() + 1));
	}
	
	public ConfigNode getIndexedSection(ConfigNode node, int index) {
		return getOrCreateNode(node, String.valueOf(index));
	}
	
	public String getPath(ConfigNode node) {
		String value = node.getName();
		while(node.getParent().isRoot() == false) {
			node = node.getParent();
			value = node.getName() + "." + value;
		}
		return value;
	}
	
	public String getValueAt(String path) {
		ConfigNode node = findSection(path);
		if(node != null) {
			return node.getValue();
		} else {
			return null;
		}
	}
	
	private ConfigNode getStatusNode(ConfigNode node) {
		return node.hasChild(STATUS_KEY) ? node.getChild(STATUS_KEY) : null;
	}
	
	public void setEnabled(ConfigNode node, boolean enabled) {
		if(node.getName().equals(STATUS_KEY))
			throw new RuntimeException("Do not call setEnabled on status section directly!");
		ConfigNode status = getStatusNode(node);
		if(status == null)
			node.addChild(STATUS_KEY).setValue(enabled ? ENABLED : DISABLED);
		else
			status.setValue(enabled ? ENABLED : DISABLED);
	}
	
	/**
	 * Because this goes through getOrCreateNode, a missing status child is created here, so a
	 * plain read can add a node to the tree.
	 */
	public boolean isEnabled(ConfigNode node) {
		if(node.getName().equals(STATUS_KEY))
			throw new RuntimeException("Do not call isEnabled on status section directly!");
		return getOrCreateNode(node, STATUS_KEY).getValue().equals(ENABLED);
	}
	
}
