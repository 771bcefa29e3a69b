package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

@SuppressWarnings("unchecked")
public class DeviceXmlWriter {
    protected static final Integer SINGLE_REF = new Integer(1);
    protected PathNode rootWrapper;
    protected Object root;
    protected HashMap idMap;
    protected HashMap idToObject;
    protected HashMap fieldCache = new HashMap();
    protected DocumentBuilder builder;
    protected boolean prettyPrint = true;
    protected HashMap<Element, StringBuffer> attributes = new HashMap<Element, StringBuffer>();
    protected static volatile Map converters = null;
    protected static final Object[] converterTable = {
            "byte", new ByteConverter(),
            "char", new PrimitiveCharConverter(),
            "short", new PrimitiveShortConverter(),
            "int", new PrimitiveIntConverter(),
            "long", new PrimitiveLongConverter(),
            "float", new PrimitiveFloatConverter(),
            "double", new PrimitiveDoubleConverter(),
            "boolean", new BooleanConverter(),
            "java.lang.Byte", new ByteWrapperConverter(),
            "java.lang.Character", new CharacterConverter(),
            "java.lang.Short", new ShortWrapperConverter(),
            "java.lang.Integer", new IntegerConverter(),
            "java.lang.Long", new LongConverter(),
            "java.lang.Float", new FloatConverter(),
            "java.lang.Double", new DoubleConverter(),
            "java.io.File", new FileConverter(),
            "java.lang.String", new StringConverter()
    };

    protected static final String CLASS_ATTRIBUTE = "class";
    protected static final String REF_ID_ATTRIBUTE = "refId";

    protected static final String IS_NULL_ATTRIBUTE = "isnull";
    protected static final String ESCAPED_ATTRIBUTE = "escaped";
    protected static final String VALUE_ATTRIBUTE = "val";
    protected static final String ID_ATTRIBUTE = "id";


    protected Document document;
    protected int nextId;
    protected ArrayList<FieldAccessor> pendingRefs;

    public void setPrettyPrint(boolean newPrettyPrint) {
        prettyPrint = newPrettyPrint;
    }

    public Object readFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            Object result = read(in);
            in.close();
            return result;
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    public Object read(InputStream in) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, ParserConfigurationException, SAXException {
        initConverters();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        builder = factory.newDocumentBuilder();
        pendingRefs = new ArrayList<FieldAccessor>();
        document = builder.parse(in);
        if (fieldCache == null)
            fieldCache = new HashMap();
        if (idToObject == null)
            idToObject = new HashMap();
        idToObject.clear();
        for (Node child = document.getFirstChild(), lastChild = document.getLastChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                readElement((Element) child, null, null);
                break;
            } else if (child == lastChild)
                break;
        }
        for (int i = 0; i < pendingRefs.size(); i++) {
            FieldAccessor accessor = pendingRefs.get(i);
            Object obj = idToObject.get(accessor.fieldName);
            assert obj != null : "Corrupted source XML: target object with reference " + accessor.fieldName + " not found";
            accessor.set(obj);
        }
        return root;
    }

    protected void readElement(Element node, Object in, Field field) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class cls;
        String className = node.getAttribute(CLASS_ATTRIBUTE);
        cls = className != null && className.length() != 0 ? Class.forName(className, false, DeviceXmlWriter.class.getClassLoader()) : null;
        String name = node.getNodeName();
        String refId = node.getAttribute(REF_ID_ATTRIBUTE);
        if (refId != null && refId.length() > 0) {
            pendingRefs.add(new FieldAccessor(this, in, field, refId));
            return;
        }
        Object newInstance;
        if (field != null || cls != null) {
        } else {
            cls = Class.forName(name);
            newInstance = null;
        }
        if (field != null && !field.getType().isAssignableFrom(cls))
            throw new ClassCastException(cls.getName() + " does not fit field " + field.getName());
        newInstance = cls.newInstance();
        if (in == null)
            root = newInstance;
        String id = node.getAttribute(ID_ATTRIBUTE);
        if (id != null && id.length() > 0)
            idToObject.put(id, newInstance);
        if (field != null) {
            field.set(in, newInstance);
        } else if (in != null) {
            ((List) in).add(newInstance);
        }
        Map<String, Node> fieldMap = new HashMap<String, Node>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Text)) {
                fieldMap.put(child.getNodeName(), child);
                if (newInstance instanceof List) {
                    readElement((Element) child, newInstance, null);
                }
            }
        }
        if (newInstance instanceof List)
            return;
        List elements = getFields(newInstance);
        int idCount = 0;
        for (int i = 0; i < elements.size(); i++) {
            Field child = (Field) elements.get(i);
            if (child.getName().equals(ID_ATTRIBUTE))
                idCount++;
            Element childNode = (Element) fieldMap.get(child.getName());
            if (childNode != null) {
                FieldSetter elementConverter = (FieldSetter) converters.get(child.getType().getName());
                boolean nullFlag = childNode.hasAttribute(IS_NULL_ATTRIBUTE);
                if (elementConverter != null) {
                    if (nullFlag)
                        elementConverter.setField(newInstance, child, null);
                    else {
                        String val = childNode.getAttribute(VALUE_ATTRIBUTE);
                        if (childNode.hasAttribute(ESCAPED_ATTRIBUTE))
                            val = URLDecoder.decode(val, "UTF-8");
                        elementConverter.setField(newInstance, child, val);
                    }
                } else {
                    childNode.getAttribute("value");
                    if (nullFlag)
                        child.set(newInstance, null);
                    else
                        readElement(childNode, newInstance, child);
                }
            }
        }
    }

    public void buildTree(Object obj, PathNode path, Field field) throws IllegalAccessException {
        PathNode node = new PathNode(this);
        if (path == null)
            rootWrapper = node;
        else
            path.addChild(node);
        node.root = obj;
        node.field = field;
        Integer ref = (Integer) idMap.get(obj);
        if (ref != null) {
            if (ref == SINGLE_REF) {
                idMap.put(obj, new Integer(++nextId));
            }
            return;
        }
        if (!(obj instanceof List))
            idMap.put(obj, SINGLE_REF);
        if (obj instanceof List) {
            List list = (List) obj;
            for (int i = 0; i < list.size(); i++) {
                buildTree(list.get(i), node, null);
            }
            return;
        }
        List elements = getFields(obj);
        node.elements = elements;
        for (int i = 0; i < elements.size(); i++) {
            Field child = (Field) elements.get(i);
            if (isSerializable(child)) {
                Object o = child.get(obj);
                if (o != null && !converters.containsKey(child.getType().getName()))
                    buildTree(o, node, child);
            }
        }
    }

    public void writeNode(PathNode path, Node parent, HashSet modifiedObjecs) throws UnsupportedEncodingException, IllegalAccessException {
        String className = path.root.getClass().getName();
        String nodeName = path.field == null ? className : path.field.getName();
        Element node = document.createElement(nodeName);
        parent.appendChild(node);
        Integer refId = (Integer) idMap.get(path.root);
        if (refId != null && modifiedObjecs.contains(path.root)) {
            addAttribute(node, REF_ID_ATTRIBUTE, refId + "");
            return;
        }
        if (path.field != null)
            addAttribute(node, CLASS_ATTRIBUTE, className);
        modifiedObjecs.add(path.root);
        if (refId != SINGLE_REF && refId != null) {
            addAttribute(node, ID_ATTRIBUTE, refId + "");
        }
        if (path.elements != null) {
            for (int i = 0; i != path.elements.size(); i++) {
                Field e = (Field) path.elements.get(i);
                if (isSerializable(e)) {
                    if (converters.containsKey(e.getType().getName())) {
                        Element n = document.createElement(e.getName());
                        Object val = e.get(path.root);
                        if (val == null) {
                            addAttribute(n, IS_NULL_ATTRIBUTE, "y");
                        } else {
                            String stringVal = val.toString();
                            if (stringVal.indexOf('\'') != -1 || stringVal.indexOf(';') != -1 || stringVal.indexOf('&') != -1
                                    || stringVal.indexOf('<') != -1 || stringVal.chars().anyMatch(c -> c < ' ')) {
                                stringVal = URLEncoder.encode(stringVal, "UTF-8");
                                addAttribute(n, ESCAPED_ATTRIBUTE, "y");
                            }
                            addAttribute(n, VALUE_ATTRIBUTE, stringVal);
                        }
                        node.appendChild(n);
                    } else if (e.get(path.root) == null) {
                        Element n = document.createElement(e.getName());
                        addAttribute(n, IS_NULL_ATTRIBUTE, "y");
                        node.appendChild(n);
                    }
                }
            }
        }
        if (path.children != null) {
            for (int i = 0; i < path.children.size(); i++) {
                writeNode((PathNode) path.children.get(i), node, modifiedObjecs);
            }
        }
    }

    public void addAttribute(Element node, String name, String value) {
        StringBuffer buf = attributes.get(node);
        if (buf == null) {
            buf = new StringBuffer();
            attributes.put(node, buf);
        }
        buf.append(" " + name + "='" + value + "'");
    }

    public boolean isSerializable(Field e) {
        int modifiers = e.getModifiers();
        return !Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    public void initConverters() {
        if (converters == null) {
            converters = new HashMap();
            for (int i = 0; i != converterTable.length; i += 2) {
                converters.put(converterTable[i + 0], converterTable[i + 1]);
            }
        }
    }

    public void write(Object root, OutputStream out) throws IOException, IllegalAccessException, ParserConfigurationException {
        initConverters();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        builder = factory.newDocumentBuilder();
        document = builder.newDocument();
        nextId = 1;
        if (idMap == null)
            idMap = new HashMap();
        idMap.clear();
        attributes.clear();
        buildTree(root, null, null);
        writeNode(rootWrapper, document, new HashSet());
        OutputStreamWriter streamWriter = new OutputStreamWriter(out, "UTF-8");
        BufferedWriter writer = new BufferedWriter(streamWriter);
        writeDocument(document, writer);
        writer.flush();
        streamWriter.flush();
    }

    public void writeDocument(Document doc, Writer o) throws IOException {
        o.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (prettyPrint)
            o.write("\n");
        writeElement((Element) doc.getFirstChild(), o, "");
    }

    public void writeElement(Element node, Writer o, String tabs) throws IOException {
        o.write(tabs + "<" + node.getNodeName());
        StringBuffer attr = attributes.get(node);
        if (attr != null)
            o.append(attr);
        Node child = node.getFirstChild();
        Node lastChild = node.getLastChild();
        if (prettyPrint)
            o.write(child != null ? ">" : "/>\n");
        else
            o.write(child != null ? ">" : "/>");
        if (child == null)
            return;
        for (; child != null; child = child.getNextSibling()) {
            if (child instanceof Text) {
                o.write(child.getNodeValue());
                if (prettyPrint)
                    o.write("</" + node.getNodeName() + ">\n");
                else
                    o.write("</" + node.getNodeName() + ">");
                return;
            }
            if (prettyPrint && child == node.getFirstChild())
                o.write("\n");
            writeElement((Element) child, o, prettyPrint ? tabs + "\t" : "");
            if (child == lastChild) {
                break;
            }
        }
        if (prettyPrint)
            o.write(tabs + "</" + node.getNodeName() + ">\n");
        else
            o.write(tabs + "</" + node.getNodeName() + ">");
    }

    public String passThrough(String obj) {
        return obj;
    }

    public void writeFile(Object obj, File file) {
        try {
            FileOutputStream out = (new FileOutputStream(file));
            write(obj, out);
            out.flush();
            out.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    protected List getFields(Object obj) {
        List elements = (List) fieldCache.get(obj.getClass());
        if (elements == null) {
            elements = new ArrayList();
            collectFields(obj.getClass(), elements);
        }
        return elements;
    }

    public void collectFields(Class cls, List elements) {
        Field fields[] = cls.getDeclaredFields();
        Class superClass = cls.getSuperclass();
        for (int i = 0; i != fields.length; i++) {
            fields[i].setAccessible(true);
            elements.add(fields[i]);
        }
        if (!superClass.equals(Object.class))
            collectFields(superClass, elements);
    }

    public static void print(String s) {
        System.out.println(s);
    }
}
