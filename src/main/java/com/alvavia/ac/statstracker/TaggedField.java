/*
 * A MetaField tied to one id and interface name. Only id, kind and interface name go through
 * BinaryCodec; on load, resolveMetaField copies the remaining descriptive data from the
 * FieldLookup entry for that kind. It also builds tags of the form name, name@iface or
 * name@iface~suffix, and parseTag turns such a tag into display text by replacing the name with
 * its description and a known interface with its label.
 */
package com.alvavia.ac.statstracker;

import com.google.gson.annotations.Expose;

import java.util.StringTokenizer;

import unnamed.BinarySerializable;
import unnamed.BinaryCodec;
import unnamed.AppConstants;
import unnamed.FieldLookup;

public class TaggedField extends MetaField implements BinarySerializable {
    public int id;
    @Expose
    public String interfaceName;

    public TaggedField() {
    }

    public static String formatTag(String name, String ifaceName, boolean hasIface) {
        return name + (hasIface ? ("@" + ifaceName) : "");
    }

    /**
     * The "~suffix" part is always added; ("rx", "eth0", true, "max") gives "rx@eth0~max".
     */
    public static String formatTagWithSuffix(String name, String ifaceName, boolean hasIface, String suffix) {
        return name + (hasIface ? ("@" + ifaceName) : "") + "~" + suffix;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(this.id, 1);
        codec.writeInt(this.kind, 2);
        codec.writeString(this.interfaceName, 3);
    }

    public boolean matchesTag(String tag, String ifaceName) {
        boolean ifaceMatch = false;
        // Returns true only when name equals tag and a non-null ifaceName equals interfaceName.
        if (name.equals(tag) && (((ifaceName != null) && ifaceName.equals(interfaceName)) || ((ifaceName == null) && interfaceName.equals(ifaceName))))
            ifaceMatch = true;
        return ifaceMatch;
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.id = codec.readInt(1);
        this.kind = codec.readInt(2);
        this.interfaceName = codec.readString(3);
        // Loading relies on FieldLookup already knowing this kind; if it does not, name,
        // description, size and units keep their defaults and the false result is ignored.
        resolveMetaField();
    }

    public String getLookupKey() {
        // Kind and interface are joined with no separator: kind 5 with "eth0" gives "5eth0", and a
        // null interface gives "5null".
        return "" + kind + interfaceName;
    }

    public String toSuffixedTag(String suffix) {
        // The interface part depends on the resolved meta field applying to some interface, not on
        // whether interfaceName is set.
        return formatTagWithSuffix(name, interfaceName, hasApplicableNetworkInterfaces(), suffix);
    }

    public String toTag() {
        return formatTag(name, interfaceName, hasApplicableNetworkInterfaces());
    }

    /**
     * Returns true and overwrites the descriptive fields only when FieldLookup has an entry for
     * this kind; otherwise nothing changes.
     */
    public boolean resolveMetaField() {
        MetaField mf = null;

        mf = FieldLookup.getMetaByKind(this.kind);
        if (mf != null) {
            this.sizeBytes = mf.sizeBytes;
            this.supportsAveraging = mf.supportsAveraging;
            this.setApplicableNetworkInterfaces(mf.getApplicableNetworkInterfaces());
            this.monitoredValuePrototype = mf.monitoredValuePrototype;
            this.name = mf.name;
            this.description = mf.description;
            this.units = mf.units;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TaggedField [name=" + name + ", interfaceName=" + interfaceName + ", id=" + id + ", kind=" + kind + "]";
    }

    public static String parseTag(String tag) {
        // Delimiters come back as tokens, so "@" and "~" can be told apart; the first token is the
        // field name, and an empty tag makes nextToken throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(tag, "@~", true);
        String token = st.nextToken();
        String param = token;
        String interfaceName = null;
        String suffix = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (token.equals("@")) {
                // A delimiter at the very end has no token after it, so nextToken throws
                // NoSuchElementException.
                interfaceName = st.nextToken();
            }
            else if (token.equals("~")) {
                suffix = st.nextToken();
            }
        }

        MetaField mf = FieldLookup.getMetaByName(param);
        // A name unknown to FieldLookup is kept as written.
        if (mf != null)
            param = mf.description;

        if (interfaceName != null) {
            
            // Labels are taken from INTERFACE_LABELS at the index of the match, so the two arrays
            // must stay aligned; the scan does not stop at the first match.
            for (int i = 0; i<AppConstants.WIRELESS_AND_WIRED_INTERFACES.length; ++i) {
                if (AppConstants.WIRELESS_AND_WIRED_INTERFACES[i].equals(interfaceName))
                    interfaceName = AppConstants.INTERFACE_LABELS[i];
            }
            
        }

        // Example: "rx@eth0~max", with both parts known, becomes the field's description, "@", the
        // interface label, then "~max".
        return suffix == null ? formatTag(param, interfaceName, interfaceName != null) : formatTagWithSuffix(param,
                interfaceName,
                interfaceName != null, suffix);
    }
}
