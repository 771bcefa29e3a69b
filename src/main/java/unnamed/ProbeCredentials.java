/*
 * Holds a pattern together with the username, password and optional port to use with it. The
 * values are exposed both through getters and setters and through string-keyed property methods.
 * getProperty and setProperty map four keys to the fields. index can be set and read but has no
 * property key. The port is an Integer so that null can mean none, which hasPort reports.
 */
package unnamed;

import java.util.Comparator;

public class ProbeCredentials implements PropertyHolder {
    private String pattern;
    private int index;

    private String username;
    private String password;
    private Integer port;

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final String PROPERTY_PATTERN = "pattern";
    public static final String PROPERTY_USERNAME = "username";
    public static final String PROPERTY_PASSWORD = "password";
    public static final String PROPERTY_PORT = "port";

    public ProbeCredentials() {
    }

    public ProbeCredentials(String pattern, String username, String password) {
        this.pattern = pattern;
        this.username = username;
        this.password = password;
    }

    public ProbeCredentials(String pattern, String username, String password, Integer port) {
        this(pattern, username, password);
        this.port = port;
    }

    @Override
    public Object getProperty(String property) {
        switch (property) {
            case PROPERTY_PATTERN:
                return pattern;
            case PROPERTY_PASSWORD:
                return password;
            case PROPERTY_USERNAME:
                return username;

            case PROPERTY_PORT:
                return port;
        }
        // Unknown keys return null, so hasProperty is false for them.
        return null;
    }

    @Override
    public String getPropertyAsText(String property) {
        // The check keeps toString from running on null, so a null field or an unknown key gives
        // "" rather than "null".
        if (hasProperty(property)) {
            Object o = getProperty(property);
            return o.toString();
        }

        return "";
    }

    @Override
    public boolean hasProperty(String property) {
        // A known key whose field is null counts as absent; a credential built without a port has
        // no "port" property.
        return getProperty(property) != null;
    }

    @Override
    public String getPropertyIcon(String property) {
        return null;
    }

    @Override
    public void setProperty(String property, Object value) {
        // Unknown keys are ignored. A value of the wrong type throws ClassCastException, for
        // example a String given for "port".
        switch (property) {
            case PROPERTY_PATTERN:
                this.pattern = (String) value;
                break;
            case PROPERTY_PASSWORD:
                this.password = (String) value;
                break;
            case PROPERTY_USERNAME:
                this.username = (String) value;
                break;
            case PROPERTY_PORT:
                this.port = (Integer) value;
                break;
        }

    }

    @Override
    public Comparator createComparator(String property) {
        return null;
    }

    @Override
    public Descriptor getDescriptor(String property) {
        return null;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean hasPort() {
        return this.port != null;
    }
}
