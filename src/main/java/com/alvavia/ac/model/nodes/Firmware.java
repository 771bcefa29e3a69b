/*
 * Firmware is a leaf tree node describing one firmware image: a parsed version plus file path,
 * file name, uploader, added timestamp and size. Generic tree and table code reaches these values
 * by property name: getProperty returns raw values, getPropertyAsText formats the date and size,
 * and createComparator picks a sort order per column. saveAsBinary and loadFromBinary write and
 * read tags 1 to 7 in the same order after the base node fields. The version travels as its string
 * form and is reparsed on load.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

import unnamed.BinaryCodec;
import unnamed.FirmwareAddedDateComparator;
import unnamed.NewestFirmwareFirstComparator;
import unnamed.FirmwareNameComparator;
import unnamed.FirmwareSizeComparator;
import unnamed.FirmwareUploaderComparator;
import unnamed.FirmwareVersionComparator;
import unnamed.ModelVisitor;
import unnamed.TimeUtil;
import unnamed.TreeManager;

public class Firmware extends Node {

    @Override
    public String getGenericNodeName() {
        return "Firmware";
    }
    
	@Override
	public String getPropertyIcon(String propName)
	{
	    return "artwork/firmware.png";
	}

	@Override
	public Object getProperty(String propName)
	{
	    // A missing version gives an empty string here rather than null, so callers always get
	    // text.
	    if( propName.equals("name") )
	        return firmwareVersion != null ? firmwareVersion.getFirmwareVersionString() : "";
	    if( propName.equals("version") )
	        return getVersion();
		if( propName.equals("fileName") )
			return getFileName();
		if( propName.equals("addedByUser") )
			return getAddedByUser();
		if (propName.equals("addedDate") )
		    return getAddedDate();
		if( propName.equals("size") )
			return getSize();
		// Property names not handled above fall through to Node's own handling.
		return super.getProperty(propName);
	}
	
	@Override
	public String getPropertyAsText(String propName)
	{
		if( propName.equals("addedDate") ) {
			// The stored int timestamp is formatted at minute precision by TimeUtil.
			return TimeUtil.formatTimestampWith( getAddedDate(), TimeUtil.MINUTE_FORMAT);
		}
		// Integer division truncates, so 1536 shows as "1 KB" and anything under 1024 shows as "0
		// KB".
		if( propName.equals("size") )
			return "" + getSize() / 1024 + " KB";

		return super.getPropertyAsText(propName);
	}

	@Override
	public Comparator createComparator(String propName)
	{
		// The node name is the version display string, so sorting by name, node name or version
		// uses the same comparator.
		if( propName.equals("name") || propName.equals("nodeName") || propName.equals("version") )
			return new FirmwareVersionComparator(this);
		if( propName.equals("fileName") )
			return new FirmwareNameComparator(this);
		if( propName.equals("size") )
			return new FirmwareSizeComparator(this);
		if( propName.equals("addedDate") )
			return new FirmwareAddedDateComparator(this);
		if( propName.equals("addedByUser") )
			return new FirmwareUploaderComparator(this);
		// Null means this property has no sort order.
		return null;
	}
	
    /**
     * Removal needs no check against the tree manager.
     */
    @Override
    public boolean canBeRemoved(TreeManager treeManager )
	{
		return true;
	}

    /**
     * Firmware is always a leaf.
     */
    @Override
    public boolean canAddChild(Node child)
    {
        return false;
    }
    
	/**
	 * Set by setName or loadFromBinary through FirmwareVersion.parse2. getProperty, getVersion and
	 * toString check it for null; getName, getVersionTag and the version-number getters expect it
	 * to be set.
	 */
	@Expose protected FirmwareVersion firmwareVersion;
	@Expose protected String filePath;
	@Expose public String fileName;
	/**
	 * Read back through getAddedDate and formatted by TimeUtil in getPropertyAsText.
	 */
	@Expose public int addedDate;
	@Expose public String addedByUser;
	/**
	 * Shown in kilobytes after dividing by 1024.
	 */
	@Expose public int size;

    @Override
    public void saveAsBinary( BinaryCodec codec )
    {
        // Base node fields come first; loadFromBinary mirrors this before reading tags 1 to 7.
        super.saveAsBinary( codec );
        // The version is stored as its string and rebuilt with parse2 on load.
        codec.writeString(firmwareVersion.getFirmwareVersionString(), 1);
        codec.writeString(filePath, 2);
        codec.writeString( fileName, 3);
        codec.writeString("", 4);// field 4 is no longer used
        codec.writeString(addedByUser, 5);
        codec.writeInt(addedDate, 6);
        codec.writeInt(size, 7);
    }

    @Override
    public void loadFromBinary( BinaryCodec codec )
    {
        super.loadFromBinary( codec );
        // Reparses with the same parse2 call that setName uses, so a loaded node matches one named
        // by hand.
        firmwareVersion = FirmwareVersion.parse2(codec.readString(1));
        filePath = codec.readString(2);
        fileName = codec.readString(3);
        // Tag 4 is read and discarded so the reads stay in step with what saveAsBinary writes.
        codec.readString(4);
        addedByUser = codec.readString(5);
        addedDate = codec.readInt(6);
        size = codec.readInt(7);
    }

    /**
     * Returns the raw version string, while getNodeName and getVersion show the display string.
     */
    public String getName() {
        return firmwareVersion.getFirmwareVersionString();
    }

    public String getVersion() {
        return firmwareVersion != null ? firmwareVersion.getDisplayString() : "";
    }
    
    /**
     * Name and version both derive from this one parsed value.
     */
    public void setName(String value) {
        firmwareVersion = FirmwareVersion.parse2(value);
    }

    /**
     * The tree label is the version display form, empty when no version is set.
     */
    @Override
    public String getNodeName() {
        return getVersion();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * This getter and the next three delegate to the parsed version.
     */
    public int getMajorVersion() {
         return firmwareVersion.getMajorVersion();
    }

    public int getMinorVersion() {

         return firmwareVersion.getMinorVersion();
    }

    public int getBuildNo() {
        return firmwareVersion.getBuildNumber();
    }
    
    public int getBuildDate() {
        return firmwareVersion.getBuildDate();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String parsedName) {
        this.fileName = parsedName;
    }

    public int getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(int addedDate) {
        this.addedDate = addedDate;
    }

    public String getAddedByUser() {
        return addedByUser;
    }

    public void setAddedByUser(String addedByUser) {
        this.addedByUser = addedByUser;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
    
    /**
     * The tag is the platform prefix of the parsed version.
     */
    public String getVersionTag() {
        return firmwareVersion.getPlatformPrefix();
    }
    
    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }
    

    @Override
    public String toString() {
        // Without a version, only the file path is printed.
        String res = "Firmware [";
        if( firmwareVersion != null ) {
            res += "name=" + firmwareVersion.getFirmwareVersionString() +
                    ", filePath=" + filePath +
                    ", majorVersion=" + firmwareVersion.getMajorVersion() +
                    ", minorVersion=" + firmwareVersion.getMinorVersion() +
                    ", buildNo=" + (firmwareVersion.getBuildNumber()) +
                    ", buildDate=" + (firmwareVersion.getBuildDate())
                    ;
        } else {
            res += "filePath=" + filePath;
        }
        
        res += "]";
        return res;
    }

    /**
     * Unlike the per-column comparators, this one is built without a reference node.
     */
    public static Comparator<Firmware> getDefaultComparator() {
        return new NewestFirmwareFirstComparator();
    }

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		// Double dispatch: the visitor's Firmware overload is selected at compile time.
		visitor.visit(this, context);
	}

}
