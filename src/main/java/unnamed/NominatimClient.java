/*
 * Queries a Nominatim geocoding service over HTTP and turns its XML reply into NamedLocation
 * objects. search builds the request URL, reads the whole response into memory and parses it with
 * a DOM parser. It hands each place element to parsePlace, which copies attributes and address
 * child elements into fields, passing most text through sanitize. Any failure is logged and
 * rethrown as a RuntimeException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NominatimClient {
    public static final String searchUrl = "https://nominatim.openstreetmap.org/search";

    /**
     * search appends "?q=" to this endpoint, so the endpoint must not already carry query
     * parameters.
     */
    private String baseUrl;

    public NominatimClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public NominatimClient() {
        this(searchUrl);
    }

    /**
     * Takes an element's text from its first child node, so the element must hold a text child.
     */
    private String readText(Element place) {
        return place.getFirstChild().getNodeValue();
    }

    /**
     * Keeps characters from space through 'z' and replaces every other character with '#', keeping
     * the length: "Zürich" becomes "Z#rich", and '{', '|', '}', '~' and tabs are replaced as well.
     */
    private String sanitize(String input) {
        char[] out = new char[input.length()];
        for (int pos = 0; pos != input.length(); pos++) {
            char c = input.charAt(pos);
            if (c <= 'z' && c >= ' ') {
                out[pos] = c;
            } else {
                out[pos] = '#';
            }
        }
        return new String(out);
    }

    private NamedLocation parsePlace(Element place) {
        NamedLocation loc = new NamedLocation();
        // lat and lon are required: DOM returns an empty string for a missing attribute, which
        // Double.valueOf rejects with NumberFormatException, so the whole search fails.
        loc.lat = Double.valueOf(place.getAttribute("lat")).floatValue();
        loc.lon = Double.valueOf(place.getAttribute("lon")).floatValue();
        if (place.hasAttribute("display_name")) {
            loc.displayName = sanitize(place.getAttribute("display_name"));
        }
        if (place.hasAttribute("class")) {
            loc.clazz = place.getAttribute("class");
        }
        if (place.hasAttribute("type")) {
            loc.type = place.getAttribute("type");
        }

        NodeList children = place.getChildNodes();
        for (int pos = 0; pos != children.getLength(); pos++) {
            Node child = children.item(pos);
            // Skips text and whitespace nodes between elements; elements with other names are
            // ignored.
            if (!(child instanceof Element)) {
                continue;
            }
            String name = child.getNodeName();
            String value = sanitize(readText((Element) child));
            if (name.equals("house_number")) {
                loc.houseNumber = value;
            } else if (name.equals("road")) {
                loc.road = value;
            } else if (name.equals("suburb")) {
                loc.suburb = value;
            } else if (name.equals("city")) {
                loc.city = value;
            } else if (name.equals("county")) {
                loc.county = value;
            } else if (name.equals("state")) {
                loc.state = value;
            } else if (name.equals("country")) {
                loc.country = value;
            }
        }
        return loc;
    }

    public List<NamedLocation> search(String query) {
        List<NamedLocation> out = new ArrayList<NamedLocation>();
        InputStream is = null;
        try {
            final int bufSize = 128 * 1024;
            byte[] buf = new byte[bufSize];
            // Example: the query "Main St" gives ?q=Main+St&format=xml&addressdetails=1, which
            // asks for XML with the address parts as child elements.
            URL url = new URL(baseUrl + "?q=" + URLEncoder.encode(query, "UTF-8") + "&format=xml&addressdetails=1");
            log("the query is " + url);
            is = url.openStream();
            int total = 0;
            // Each read appends to the same buffer after the bytes already read; the loop ends
            // once read returns zero or less.
            while (true) {
                int r = is.read(buf, total, buf.length - total);
                if (r <= 0) {
                    break;
                }
                total += r;
            }

            log("result xml " + new String(buf, 0, total).trim());

            DocumentBuilderFactory doc = DocumentBuilderFactory.newInstance();
            doc.setNamespaceAware(false);
            // Entity references stay unexpanded, and DOCTYPE declarations are refused where the
            // parser supports that feature; a parser without the feature simply skips the setting.
            doc.setExpandEntityReferences(false);
            try {
                doc.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support this feature
            }
            DocumentBuilder loader = doc.newDocumentBuilder();
            Document parsed = loader.parse(new ByteArrayInputStream(buf, 0, total));
            // Treats the document's first child as the root and keeps only its direct place
            // children.
            Node root = parsed.getFirstChild();
            NodeList items = root.getChildNodes();
            for (int pos = 0; pos != items.getLength(); pos++) {
                Node item = items.item(pos);
                if (!(item instanceof Element)) {
                    continue;
                } else if (item.getNodeName().equals("place")) {
                    NamedLocation place = parsePlace((Element) item);
                    out.add(place);
                }
            }

            log("got result [" + new String(buf, 0, total) + "]");

        } catch (Throwable t) {
            t.printStackTrace();
            log("got ex " + t);
            throw new RuntimeException(t);
        } finally {
            // The stream is closed on success and on failure alike; an error while closing is
            // ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return out;
    }

    private static void log(String s) {
        Loggers.LIBRARY_LOG.debug(s);
    }

}
