package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.glwidgets.EarthPoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Device locations as KML: one placemark per device, named after the device, with its MAC in the
 * extended data "mac" and its position as the point. Reading gives the positions by MAC.
 */
public class DeviceKml {

    public Map<String, EarthPoint> parseKmlFile(File file) throws Exception {
        return parseKmlBytes(Files.readAllBytes(file.toPath()));
    }

    public Map<String, EarthPoint> parseKmlBytes(byte[] bytes) throws Exception {
        return parseKml(new ByteArrayInputStream(bytes));
    }

    /**
     * Placemarks without a MAC or a readable point are skipped.
     */
    Map<String, EarthPoint> parseKml(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(in);
        Map<String, EarthPoint> result = new LinkedHashMap<>();
        NodeList placemarks = doc.getElementsByTagNameNS("*", "Placemark");
        for (int i = 0; i < placemarks.getLength(); i++) {
            Element placemark = (Element) placemarks.item(i);
            String mac = null;
            NodeList data = placemark.getElementsByTagNameNS("*", "Data");
            for (int j = 0; j < data.getLength(); j++) {
                Element d = (Element) data.item(j);
                if ("mac".equals(d.getAttribute("name"))) {
                    mac = d.getTextContent().trim();
                }
            }
            NodeList coordinates = placemark.getElementsByTagNameNS("*", "coordinates");
            if (mac == null || mac.isEmpty() || coordinates.getLength() == 0) {
                continue;
            }
            String[] parts = coordinates.item(0).getTextContent().trim().split("\\s*,\\s*");
            try {
                float lon = Float.parseFloat(parts[0]);
                float lat = Float.parseFloat(parts[1]);
                EarthPoint point = parts.length > 2 ? new EarthPoint(lat, lon, Float.parseFloat(parts[2])) : new EarthPoint(lat, lon);
                result.put(NetUtils.normalizeMac(mac), point);
            } catch (RuntimeException e) {
                // not a point: skipped
            }
        }
        return result;
    }

    public void writeKmlFile(List items, User user, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            writeKml(items, user, out);
        }
    }

    /**
     * Devices without a position are left out; the names are built for the user.
     */
    public void writeKml(List<HardwareItem> items, User user, OutputStream output) throws IOException {
        Writer w = new OutputStreamWriter(output, StandardCharsets.UTF_8);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
        for (HardwareItem item : items) {
            EarthPoint p = item.getEarthPos();
            if (p == null || p.isUndefined()) {
                continue;
            }
            w.write("<Placemark><name>" + escape(item.computeTag(user)) + "</name>");
            w.write("<ExtendedData><Data name=\"mac\"><value>" + escape(item.getMac()) + "</value></Data></ExtendedData>");
            w.write("<Point><coordinates>" + p.lon + "," + p.lat + (p.hasElevation() ? "," + p.elevation : "") + "</coordinates></Point></Placemark>\n");
        }
        w.write("</Document>\n</kml>\n");
        w.flush();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
