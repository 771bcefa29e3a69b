/*
 * Builds a tree of devices for display. collectDevices picks devices from the model in one of
 * three ways: by a parsed expression, all devices, or a manual id list. rebuild then turns those
 * devices into child nodes. When subdivision is on, resetSubdivision must run first: it resolves
 * the field and the unit range, step or IP mask from subdivideByProperty and subdivisionInterval.
 * rebuild then caches each device's key and sorts the list, and groupByUnits and groupByAp call
 * each other to nest UnitsDiv and ApDiv nodes over contiguous index ranges. Only configuration
 * fields are persisted, through Gson exposure and the tagged binary codec; the predicate,
 * divisions and UI state are derived.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import unnamed.BinaryCodec;
import unnamed.EssidThenComparator;
import unnamed.ExpressionParser;
import unnamed.FieldLookup;
import unnamed.IntPropComparator;
import unnamed.IntegerPropComparator;
import unnamed.Labelled;
import unnamed.LongIpComparator;
import unnamed.LongPropComparator;
import unnamed.Loggers;
import unnamed.ModelVisitor;
import unnamed.NaturalNodeNameComparator;
import unnamed.StringLongProperty;
import unnamed.StringPropComparator;
import unnamed.SubUnit;
import unnamed.ThenEssidComparator;
import unnamed.TreeManager;
import unnamed.UnitFormatter;
import unnamed.AbstractServerState;
import unnamed.DeviceProperty;

public class DevicesGroup extends GroupNodeBase implements Labelled {
    public static final String DEFAULT_GROUP_EXPRESSION = "signal@ath0~current<-70dBm";
    public static final int INCLUDE_TYPE_CRITERIA = 0;
    public static final int INCLUDE_TYPE_ALL = 1;
    public static final int INCLUDE_TYPE_MANUAL = 2;

    public static final int BY_AP_DO_NOT_GROUP = 0;
    public static final int BY_AP_AFTER = 1;
    public static final int BY_AP_BEFORE = 2;

    /**
     * INCL_TYPES and INCL_TYPES_NAMES are index-aligned, so the name at position i describes the
     * constant at position i.
     */
    public static final Integer[] INCL_TYPES = new Integer[] {
            INCLUDE_TYPE_CRITERIA,
            INCLUDE_TYPE_ALL,
            INCLUDE_TYPE_MANUAL
    };

    public static final String[] INCL_TYPES_NAMES = new String[] {
            "Filtered by criteria",
            "All devices",
            "Add manually"
    };

    /**
     * Listed in display order rather than constant order, and BY_AP_NAMES follows this same order.
     * For example, index 0 is BY_AP_AFTER, paired with "After subdivision".
     */
    public static final Integer[] BY_AP_TYPES = new Integer[] {
            BY_AP_AFTER,
            BY_AP_BEFORE,
            BY_AP_DO_NOT_GROUP
    };

    public static final String[] BY_AP_NAMES = new String[] {
            "After subdivision",
            "Before subdivision",
            "Do not group"
    };

    /**
     * Index-aligned with IP_MASK_VALUES. Each value is the number of low address bits that
     * resetSubdivision clears, so 8 bits covers 2^8 = 256 addresses.
     */
    public static final String[] IP_MASK_LABELS = {
            "2bit (4 devices)",
            "4bit (16 devices)",
            "6bit (64 devices)",
            "8bit (256 devices)",
            "10bit (1024 devices)",
            "12bit (4096 devices)",
            "14bit (16384 devices)",
            "16bit (65536 devices)"
    };

    public static final Object[] IP_MASK_VALUES = {
            2, 4, 6, 8, 10, 12, 14, 16
    };

    /**
     * Defaults to including every device. collectDevices returns an empty list for any value other
     * than the three INCLUDE_TYPE constants.
     */
    @Expose
    private int inclusionType = INCLUDE_TYPE_ALL;

    @Deprecated
    @Expose
    public Expression criteria;

    /**
     * Source text of the filter. createPredicate sets it to null when parsing fails, so later
     * rebuilds stop retrying.
     */
    @Expose
    private String expression;

    /**
     * Parsed form of expression, built lazily and not persisted. setLabel clears it so the next
     * collectDevices reparses.
     */
    private Expression predicateExpression;

    @Expose
    private boolean subdivided = false;

    @Expose
    private int groupByApType;

    /**
     * A field name, optionally followed by '~' or '@' qualifiers. resetSubdivision looks up the
     * field from the part before the first such character.
     */
    @Expose
    private String subdivideByProperty = "";
    /**
     * Either a bit count for the ip field, or a unit value that the field's SubUnit parses into
     * divStep.
     */
    @Expose
    private String subdivisionInterval = "";

    private AbstractServerState model;

    /**
     * Derived by resetSubdivision and read by groupByUnits. divSubUnit stays null unless the field
     * has unit ranges, and that null selects discrete-value grouping.
     */
    private int firstDivStartVal;
    private int divStep;
    private SubUnit divSubUnit;
    private UnitFormatter divUnit;

    /**
     * Number of devices placed under this node after rebuild, not the number of divisions;
     * getNodeName shows it.
     */
    private MetaField field;
    private int numChildren;

    /**
     * Set by resetSubdivision for ip subdivision. ipMask keeps only the high bits, so devices in
     * one address block produce the same masked value.
     */
    private boolean isIp;
    private long ipMask;
    private long invertedIpMask;

    private boolean isApMac;

    /**
     * UI state keyed by SubdivisionNode full paths. resetSubdivision replaces it because the
     * divisions are rebuilt.
     */
    private Set<String> expandedPaths = new HashSet<>();
    private String selectedPath;

    /**
     * Device ids for manual inclusion. collectDevices skips ids the model cannot resolve.
     */
    @Expose
    private List<Integer> devIdsList;

    /**
     * Orders children by name when addAt is called with index -1.
     */
    private Comparator nameComparator = new NaturalNodeNameComparator();

    public DevicesGroup() {
    }

    public DevicesGroup(String caption) {
        groupName = caption;
    }

    /**
     * Goes through a HashSet, so duplicate ids collapse and the remaining ids lose their order. A
     * null devIdsList becomes an empty list.
     */
    public void removeDevices(List<Device> devs) {
        Set<Integer> set = new HashSet<>();

        if (devIdsList != null)
            set.addAll(devIdsList);

        for (Node n : devs) {
            set.remove(n.id);
        }
        List<Integer> list = new ArrayList<>();
        list.addAll(set);

        devIdsList = list;
    }

    public void setExpanded(SubdivisionNode node, boolean exp) {
        String p = node.getFullPath();
        if (exp)
            expandedPaths.add(p);
        else
            expandedPaths.remove(p);
    }

    /**
     * Walks '/'-separated labels from the top-level children downward. For example, "a/b" finds
     * the top-level child labelled a, then its child b; any missing step yields null. A path with
     * no tokens, such as "", is matched whole against the top-level labels.
     */
    public SubdivisionNode findByPath(String path) {
        if (path == null)
            return null;

        StringTokenizer tok = new StringTokenizer(path, "/");

        if (!tok.hasMoreTokens()) {
            return findTopLevelChild(path);
        }
        SubdivisionNode cn = findTopLevelChild(tok.nextToken());
        while (cn != null && tok.hasMoreTokens()) {
            cn = cn.findChild(tok.nextToken());
        }
        return cn;
    }

    /**
     * Returns the first child whose label equals head, so when labels repeat only the earliest
     * child is reachable.
     */
    private SubdivisionNode findTopLevelChild(String head) {
        for (SubdivisionNode n : (List<SubdivisionNode>) (List) children) {
            if (n.getLabel().equals(head))
                return n;
        }
        return null;
    }

    private List<Device> collectDevices() {
        List<Device> list = new ArrayList<>();
        // An inclusionType matching no case falls through to an empty list.
        switch (inclusionType) {
            case INCLUDE_TYPE_CRITERIA:
                // Parses lazily. If expression is null or fails to parse, no device matches.
                if (predicateExpression == null) {
                    if (expression == null)
                        return list;

                    createPredicate();
                    if (predicateExpression == null)
                        return list;
                }
                for (Device d : model.getDevices()) {
                    if (predicateExpression.matches(d))
                        list.add(d);
                }
                break;
            case INCLUDE_TYPE_ALL:
                // When subdividing by AP MAC, only devices whose apMac property exists and reports
                // visible are kept, so devices without one stay out of the tree.
                if (subdivided && subdivideByProperty.equals("apMac")) {
                    for (Device d : model.getDevices()) {
                        DeviceProperty p = (DeviceProperty)d.allProps.get(subdivideByProperty);
                        if (p != null && p.isVisible(null))
                            list.add(d);
                    }
                    break;
                }
                // Returns a copy of the model's device list.
                return model.getDeviceList();
            case INCLUDE_TYPE_MANUAL:
                if (devIdsList != null) {
                    for (Integer id : devIdsList) {
                        Device d = model.getNodeById(id);
                        if (d != null)
                            list.add(d);
                    }
                }
                break;
        }
        return list;
    }

    /**
     * On failure expression is nulled, so collectDevices returns nothing until setLabel supplies
     * new text.
     */
    private void createPredicate() {
        try {
            predicateExpression = new ExpressionParser(model).parseForObject(this, expression);
        } catch (Exception ex) {
            Loggers.LIBRARY_LOG.error("Failed to create predicate for expression " + expression, ex);
            expression = null;
        }
    }

    @Override
    public Node addAt(Node n, int idx) {
        // Children may still be the shared EMPTY_LIST. It is replaced with a private list before
        // the first insert, so the shared instance is never modified.
        if (children == EMPTY_LIST)
            children = new ArrayList<>();

        n.parent = this;
        // -1 asks for a sorted position by nameComparator. If findInsertIndex also returns -1, the
        // node is appended.
        if (idx == -1)
            idx = AbstractServerState.findInsertIndex(n, this, nameComparator);

        if (idx == -1)
            children.add(n);
        else
            children.add(idx, n);

        n.setParentId(id);

        return n;
    }

    /**
     * When subdivided is true, this relies on resetSubdivision having set field, divUnit,
     * divSubUnit and the IP flags. It clears the children on every call and recreates them from
     * the current device list.
     */
    public void rebuild() {
        List<Device> list = collectDevices();
        children.clear();
        if (!subdivided) {
            for (Device d : list) {
                add(new DivDevReference(d, ""));
            }
            numChildren = list.size();
            return;
        }

        Comparator cmp;

        // Drops devices that lack the property. The first miss copies the devices seen so far into
        // subList, and later hits are appended. For example, A, B, C, D with C missing gives A, B,
        // D; with no misses the original list is kept.
        if (divSubUnit != null) {
            List<Device> subList = null;
            for (int k = 0; k != list.size(); k++) {
                Device dev = list.get(k);

                DeviceProperty dp = (DeviceProperty)dev.allProps.get(subdivideByProperty);
                if (dp == null) {
                    if (subList == null) {
                        subList = new ArrayList<>();
                        for (int i = 0; i != k; i++)
                            subList.add(list.get(i));
                    }
                    continue;
                }

                if (subList != null) {
                    subList.add(dev);
                }
                // Caches the integer value on the device, and groupByUnits reads this field rather
                // than the property.
                dev.extractedIntPropVal = dp.getIntValue();
            }
            if (subList != null) {
                list = subList;
            }
            cmp = new IntPropComparator(null);
        } else if (field.name.equals("ip")) {
            cmp = new LongIpComparator(null);
        } else if (field.name.equals("apMac")) {
            // Devices without an AP MAC get 0, so they sort and group together.
            for (Device dev : list) {
                StringLongProperty dp = (StringLongProperty)dev.allProps.get(subdivideByProperty);
                if (dp == null) {
                    dev.extractedLongPropVal = 0;
                    continue;
                }
                dev.extractedLongPropVal = dp.getNumericValue();
            }
            cmp = new LongPropComparator(null);
        } else {
            for (Device dev : list) {
                Object pvalue = dev.getProperty(subdivideByProperty);
                // A missing value becomes 0 or "", matching whichever comparator is chosen below.
                if (pvalue == null) {
                    if (divUnit.enabled)
                        dev.extractedPropVal = 0;
                    else
                        dev.extractedPropVal = "";
                } else
                    dev.extractedPropVal = pvalue;
            }

            if (divUnit.enabled)
                cmp = new IntegerPropComparator(null);
            else
                cmp = new StringPropComparator(null);
        }

        // Sorting makes equal keys adjacent, which the grouping methods depend on: they start a
        // new division whenever a device's key differs from the previous one's. AFTER nests AP
        // divisions inside unit divisions, and BEFORE nests unit divisions inside AP divisions.
        // Any other value leaves no children.
        switch (groupByApType) {
            case BY_AP_DO_NOT_GROUP:
                Collections.sort(list, cmp);
                numChildren = groupByUnits(list, 0, list.size(), this, false);
                break;
            case BY_AP_AFTER:
                Collections.sort(list, new ThenEssidComparator(cmp, null));
                numChildren = groupByUnits(list, 0, list.size(), this, true);
                break;
            case BY_AP_BEFORE:
                Collections.sort(list, new EssidThenComparator(cmp, null));
                numChildren = groupByAp(list, 0, list.size(), this, true);
                break;
        }
    }

    @Override
    public String getNodeName() {
        // For example, "Group (12)" when 12 devices were placed; the count is of devices, not
        // divisions.
        if (numChildren > 0) {
            return super.getNodeName() + " " + "(" + numChildren + ")";
        } else
            return super.getNodeName();
    }

    private void dumpList(List<Device> list, String caption) {
        dbg("=== dumping sorted list " + caption + "==");
        for (Device dev : list) {
            DeviceProperty dp = (DeviceProperty)dev.getDescriptor(subdivideByProperty);
            dbg("DEV: " + dev.getNodeName() + " essid " + dev.getEssid() + (dp != null ?
                    " currVal " + dp.getIntValue() : "null"));
        }
    }

    /**
     * Clears n's children, then splits devices[start, end) into runs of equal essid, with each
     * ApDiv recording its index range. Devices with a null or empty essid are skipped and not
     * counted. With createDivs, each division is subdivided by units; otherwise it receives device
     * references. Returns the number of devices placed.
     */
    private int groupByAp(List<Device> devices, int start, int end, Node n, boolean createDivs) {
        int sz = 0;
        ApDiv apDiv = null;
        n.getChildren().clear();
        for (int k = start; k != end; k++) {
            Device d = devices.get(k);
            String ap = d.getEssid();
            if (ap == null || ap.isEmpty())
                continue;
            if (apDiv == null || !apDiv.essid.equals(ap)) {
                apDiv = new ApDiv();
                apDiv.setEssid(ap);
                apDiv.fromIdx = k;
                apDiv.tillIdx = k + 1;
                n.add(apDiv);
            } else
                apDiv.tillIdx = k + 1;
            sz++;
        }

        // subdivide each division further, or fill it with device references
        for (Node apChild : n.getChildren()) {
            ApDiv apd = (ApDiv)apChild;
            if (createDivs) {
                apd.numChildren = groupByUnits(devices, apd.fromIdx, apd.tillIdx, apd, false);
                continue;
            }

            apd.addDeviceReferences(devices, subdivideByProperty, divSubUnit);
            apd.numChildren = apd.getChildren().size();
        }

        return sz;
    }

    /**
     * Splits devices[start, end) into consecutive runs sharing one key and adds one UnitsDiv per
     * run to n. The key is the masked IP for ip, the cached value for discrete fields, or the
     * interval start for ranged fields. Unlike groupByAp, it does not clear n first and relies on
     * the caller for that. Every device in the range is counted.
     */
    private int groupByUnits(List<Device> devices, int start, int end, Node n, boolean createApDivs) {
        int sz = 0;
        UnitsDiv div = null;
        if (divSubUnit == null) {
            for (int k = start; k != end; k++) {
                Device d = devices.get(k);
                if (isIp) {
                    // For example, with 8 bits cleared, addresses ending .5 and .200 in the same
                    // /24 share one masked value and land in one division.
                    long maskedIp = d.longIp & ipMask;
                    if (div == null || div.fromMaskedIp != maskedIp) {
                        div = new UnitsDiv();
                        div.initializeExternalReferences(model);
                        div.fromMaskedIp = maskedIp;
                        div.fromIdx = k;
                        div.tillIdx = k + 1;
                        n.add(div);
                    } else
                        div.tillIdx = k + 1;
                } else {
                    Object propVal = d.extractedPropVal;
                    if (isApMac)
                        propVal = d.extractedLongPropVal;
                    // Keys are compared with equals, so two devices merge only when their cached
                    // values are equal objects of the same type.
                    if (div == null || !div.valueObj.equals(propVal)) {
                        div = new UnitsDiv();
                        div.initializeExternalReferences(model);
                        div.valueObj = propVal;
                        div.fromIdx = k;
                        div.tillIdx = k + 1;
                        n.add(div);
                    } else
                        div.tillIdx = k + 1;
                }

                sz++;
            }
        } else {
            for (int k = start; k != end; k++) {
                Device d = devices.get(k);
                // Values are shifted down by one before bucketing, so an interval's upper bound
                // belongs to it. With start 0 and step 10, 10 becomes 9 and falls in 0-10, while
                // 11 falls in 10-20; 0 stays 0.
                int propVal = d.extractedIntPropVal == 0 ? 0 : d.extractedIntPropVal - 1;

                // align the value down to the start of its interval
                int sub = Math.floorDiv(propVal - firstDivStartVal, divStep);
                // Floor division rounds down, so values below firstDivStartVal land in their own
                // interval; e.g. start 0, step 10, value -5 gives divStart -10.
                int divStart = firstDivStartVal + sub * divStep;
                if (div == null || div.fromVal != divStart) {
                    div = new UnitsDiv();
                    div.initializeExternalReferences(model);
                    div.subUnit = divSubUnit;
                    div.fromVal = divStart;
                    div.tillVal = divStart + divStep;
                    div.fromIdx = k;
                    div.tillIdx = k + 1;
                    n.add(div);
                } else
                    div.tillIdx = k + 1;

                sz++;
            }
        }
        // subdivide each division further, or fill it with device references
        for (Iterator it = n.getChildren().iterator(); it.hasNext();) {
            UnitsDiv d = (UnitsDiv)it.next();
            if (createApDivs) {
                d.numChildren = groupByAp(devices, d.fromIdx, d.tillIdx, d, false);
                continue;
            }

            d.addDeviceReferences(devices, subdivideByProperty, divSubUnit);
            d.numChildren = d.getChildren().size();
        }
        return sz;
    }

    public boolean isCriteriaType() {
        return inclusionType == INCLUDE_TYPE_CRITERIA;
    }

    /**
     * Recomputes every derived subdivision setting from the persisted configuration, reparses the
     * predicate and empties the tree. It must run before rebuild whenever subdivided,
     * subdivideByProperty or subdivisionInterval change.
     */
    public void resetSubdivision() {
        field = null;
        divSubUnit = null;
        divStep = 0;
        firstDivStartVal = 0;
        numChildren = 0;
        selectedPath = null;
        expandedPaths = new HashSet<>();
        isIp = false;
        isApMac = false;

        if (inclusionType == INCLUDE_TYPE_CRITERIA && expression != null)
            createPredicate();

        getChildren().clear();

        if (subdivided) {
            // For example, "signal@ath0~current" yields the field name "signal".
            StringTokenizer tok = new StringTokenizer(subdivideByProperty, "~@");
            field = FieldLookup.getMetaByName(tok.nextToken());

            divUnit = field.units;

            // Fields without unit ranges are grouped by IP block or by discrete value, leaving
            // divSubUnit null.
            if (field.units.ranges == null) {
                if (field.name.equals("ip")) {
                    ipMask = -1L;

                    // clear the low bits so devices of one address block share a masked ip
                    int sb = Integer.parseInt(subdivisionInterval);
                    // For example, interval "8" clears the low 8 bits, so 256 consecutive
                    // addresses share one key, and invertedIpMask becomes 255.
                    ipMask <<= sb;
                    invertedIpMask = (1 << sb) - 1;

                    isIp = true;
                } else if (field.name.equals("apMac"))
                    isApMac = true;
                return;
            }

            // If the interval names no known range, divSubUnit stays null and rebuild uses the
            // non-ranged branches.
            divSubUnit = field.units.rangeForUnit(subdivisionInterval);
            if (divSubUnit != null)
                divStep = divSubUnit.parseValue(subdivisionInterval);

            firstDivStartVal = field.units.offset;
        }
    }

    @Override
    public boolean canBeRemoved(TreeManager tm) {
        return true;
    }

    @Override
    public void saveAsBinary(BinaryCodec strm) {
        super.saveAsBinary(strm);
        // Tags 10-17 must match loadFromBinary. Only configuration is written; derived subdivision
        // state and children are not.
        strm.writeString(groupName, 10);
        strm.writeInt(inclusionType, 11);
        strm.writeString(expression, 12);
        strm.writeBoolean(subdivided, 13);
        strm.writeString(subdivideByProperty, 14);
        strm.writeString(subdivisionInterval, 15);
        strm.writeInt(groupByApType, 16);
        strm.writeList(devIdsList, 17);
    }

    @Override
    public String getGenericNodeName() {
        return "Devices Group";
    }

    @Override
    public void loadFromBinary(BinaryCodec strm) {
        super.loadFromBinary(strm);
        groupName = strm.readString(10);
        inclusionType = strm.readInt(11);
        expression = strm.readString(12);
        subdivided = strm.readBoolean(13);
        subdivideByProperty = strm.readString(14);
        subdivisionInterval = strm.readString(15);
        groupByApType = strm.readInt(16);
        // Read back as an untyped object and cast, holding the ids that saveAsBinary wrote with
        // tag 17.
        devIdsList = (List)strm.readObject(17);
    }

    @Override
    public String getPropertyIcon(String property) {
        return "artwork/ubntnew_icon_folder.png";
    }

    public int getInclusionType() {
        return inclusionType;
    }

    public void setInclusionType(int inclusionType) {
        this.inclusionType = inclusionType;
    }

    @Override
    public String getLabel() {
        return expression;
    }

    @Override
    public void setLabel(String text) {
        // Changing the text drops both the parsed predicate and the deprecated criteria, so the
        // new expression is parsed on next use.
        expression = text;
        predicateExpression = null;
        criteria = null;
    }

    public boolean isSubdivided() {
        return subdivided;
    }

    public boolean isManualInclusion() {
        return inclusionType == INCLUDE_TYPE_MANUAL;
    }

    public void setSubdivided(boolean subdivided) {
        this.subdivided = subdivided;
    }

    public String getSubdivideByProperty() {
        return subdivideByProperty;
    }

    public void setSubdivideByProperty(String subdivideByProperty) {
        this.subdivideByProperty = subdivideByProperty;
    }

    public String getSubdivisionInterval() {
        return subdivisionInterval;
    }

    public void setSubdivisionInterval(String subdivisionInterval) {
        this.subdivisionInterval = subdivisionInterval;
    }

    public int getGroupByApType() {
        return groupByApType;
    }

    public void setGroupByApType(int groupByApType) {
        this.groupByApType = groupByApType;
    }

    public int getFirstDivStartVal() {
        return firstDivStartVal;
    }

    public void setFirstDivStartVal(int firstDivStartVal) {
        this.firstDivStartVal = firstDivStartVal;
    }

    public int getDivStep() {
        return divStep;
    }

    public void setDivStep(int divStep) {
        this.divStep = divStep;
    }

    public AbstractServerState getModel() {
        return model;
    }

    public void setModel(AbstractServerState model) {
        this.model = model;
    }

    public Set<String> getExpandedPaths() {
        return expandedPaths;
    }

    public void setExpandedPaths(Set<String> expandedPaths) {
        this.expandedPaths = expandedPaths;
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    public List<Integer> getDevIdsList() {
        return devIdsList;
    }

    public void setDevIdsList(List<Integer> devIdsList) {
        this.devIdsList = devIdsList;
    }

    public UnitFormatter getDivUnit() {
        return divUnit;
    }

    public MetaField getField() {
        return field;
    }

    public long getIpMask() {
        return ipMask;
    }

    public long getInvertedIpMask() {
        return invertedIpMask;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        // Double dispatch: this call selects the visitor's overload for DevicesGroup.
        visitor.visit(this, context);
    }

    public Expression getPredicateExpression() {
        return predicateExpression;
    }
}
