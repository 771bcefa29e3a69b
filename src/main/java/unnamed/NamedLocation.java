/*
 * Holds one geocoding result as plain public fields and exposes them by property name through
 * PropertyHolder. getProperty and createComparator map the same keys to a value and to a matching
 * comparator, so a table can show results and sort them by column. Text fields start as empty
 * strings, and lat and lon default to 0. setProperty ignores every write, so values change only
 * through the fields.
 */
package unnamed;

import java.util.Comparator;

public class NamedLocation implements PropertyHolder {
    public String houseNumber = "";
    public String road = "";
    public String suburb = "";
    public String city = "";
    public String state = "";
    public String county = "";
    public String country = "";

    public String displayName = "";

    public String clazz = "";
    public String type = "";

    public float lat;
    public float lon;

    @Override
    public Object getProperty(String nodeName) {
        if (nodeName.equals("houseNo")) {
            return houseNumber;
        }
        // Joins road and house number: road "Main St" with house number "12" gives "Main St 12";
        // with no house number the result ends in a space.
        if (nodeName.equals("road")) {
            return road + " " + houseNumber;
        }
        if (nodeName.equals("suburb")) {
            return suburb;
        }
        if (nodeName.equals("city")) {
            return city;
        }
        if (nodeName.equals("state")) {
            return state;
        }
        if (nodeName.equals("county")) {
            return county;
        }
        if (nodeName.equals("country")) {
            return country;
        }
        if (nodeName.equals("displayName")) {
            return displayName;
        }
        if (nodeName.equals("type")) {
            return type;
        }
        if (nodeName.equals("lat")) {
            return lat;
        }
        if (nodeName.equals("lon")) {
            return lon;
        }
        if (nodeName.equals("clazz")) {
            return clazz;
        }
        return "";
    }

    @Override
    public String getPropertyAsText(String nodeName) {
        return getProperty(nodeName).toString();
    }

    @Override
    public boolean hasProperty(String nodeName) {
        return true;
    }

    @Override
    public String getPropertyIcon(String nodeName) {
        return "artwork/place.png";
    }

    @Override
    public void setProperty(String nodeName, Object value) {
    }

    @Override
    public Comparator createComparator(String nodeName) {
        if (nodeName.equals("houseNo")) {
            return new HouseNumberComparator(this);
        }
        if (nodeName.equals("road")) {
            return new RoadComparator(this);
        }
        if (nodeName.equals("suburb")) {
            return new SuburbComparator(this);
        }
        if (nodeName.equals("city")) {
            return new CityComparator(this);
        }
        if (nodeName.equals("state")) {
            return new StateComparator(this);
        }
        if (nodeName.equals("county")) {
            return new CountyComparator(this);
        }
        if (nodeName.equals("country")) {
            return new CountryComparator(this);
        }
        if (nodeName.equals("displayName")) {
            return new DisplayNameComparator(this);
        }
        if (nodeName.equals("type")) {
            return new TypeComparator(this);
        }
        if (nodeName.equals("lat")) {
            return new LatComparator(this);
        }
        if (nodeName.equals("lon")) {
            return new LonComparator(this);
        }
        if (nodeName.equals("clazz")) {
            return new ClazzComparator(this);
        }
        return null;
    }

    @Override
    public Descriptor getDescriptor(String nodeName) {
        return null;
    }

    @Override
    public String toString() {
        return "NamedLocation [house=" + houseNumber + ", street=" + road + ", city=" + city + ", state=" + state + ", county=" + county + ", country="
                + country + ", clazz=" + clazz + ", type=" + type + ", lat=" + lat + ", lon=" + lon + "]";
    }
}
