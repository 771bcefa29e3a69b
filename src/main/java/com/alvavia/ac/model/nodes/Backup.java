/*
 * Tree node describing one backup file: path, file name, creation timestamp, byte size and a
 * backup info id. Table columns read it through getProperty and getPropertyAsText and sort it with
 * comparators from createComparator, while static accessors expose single fields. saveAsBinary and
 * loadFromBinary write and read the same fields under matching numeric tags after the parent's own
 * data.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.Comparator;

import unnamed.BackupNameComparator;
import unnamed.BackupFileNameComparator;
import unnamed.BackupSizeComparator;
import unnamed.BackupTimeComparator;
import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.TimeUtil;
import unnamed.TreeManager;

public class Backup extends Node
{
    private String filePath;
    private String fileName;
    private int createdOn;
    private long size;
    private int backupInfoId;

    public Backup()
    {
    }

    /**
     * Keys not handled here, including unknown columns, fall through to the Node implementation;
     * createdOn and size come back boxed as Integer and Long.
     */
    @Override
    public Object getProperty(String property)
    {
        switch (property)
        {
            case "name":
                return getNodeName();
            case "fileName":
                return fileName;
            case "createdOn":
                return createdOn;
            case "size":
                return size;
            default:
                return super.getProperty(property);
        }
    }

    @Override
    public String getPropertyAsText(String property)
    {
        switch (property)
        {
            case "createdOn":
                return TimeUtil.formatTimestampWith(createdOn, TimeUtil.DATE_TIME_FORMAT);
            // Integer division truncates to whole kilobytes: 1536 bytes shows as "1 KB" and
            // anything under 1024 shows as "0 KB".
            case "size":
                return "" + size / 1024 + " KB";
        }

        return super.getPropertyAsText(property);
    }

    /**
     * Both "name" and "nodeName" sort by name; any other property returns null.
     */
    @Override
    public Comparator createComparator(String property)
    {
        switch (property)
        {
            case "name":
            case "nodeName":
            {
                return new BackupNameComparator(this);
            }
            case "fileName":
            {
                return new BackupFileNameComparator(this);
            }
            // The size column gets BackupSizeComparator and the createdOn column gets
            // BackupTimeComparator.
            case "size":
            {
                return new BackupSizeComparator(this);
            }
            case "createdOn":
            {
                return new BackupTimeComparator(this);
            }
        }

        return null;

    }

    /**
     * Strips only the last extension, so "nightly.full.tar" becomes "nightly.full"; ".bak" keeps
     * its dot because dotIdx must be above 0, and with no file name the parent's name is used.
     */
    @Override
    public String getNodeName()
    {
        if (fileName != null)
        {
            int dotIdx = fileName.lastIndexOf('.');

            if (dotIdx > 0)
                return fileName.substring(0, dotIdx);
            else
                return fileName;
        }

        return super.getNodeName();
    }

    /**
     * Any backup may be removed whatever model is passed, and canAddChild below refuses every
     * child node.
     */
    @Override
    public boolean canBeRemoved(TreeManager model)
    {
        return true;
    }

    @Override public boolean canAddChild(Node child)
    {
        return false;
    }

    /**
     * Each field is written under its own tag, 10 to 14, after the parent's data; loadFromBinary
     * reads the same tags, so a field added or renumbered here must change there too.
     */
    @Override
    public void saveAsBinary(BinaryCodec encoder)
    {
        super.saveAsBinary(encoder);
        encoder.writeString(filePath, 10);
        encoder.writeString(fileName, 11);
        encoder.writeInt(createdOn, 12);
        encoder.writeLong(size, 13);
        encoder.writeInt(backupInfoId, 14);

    }

    @Override
    public void loadFromBinary(BinaryCodec decoder)
    {
        super.loadFromBinary(decoder);
        filePath = decoder.readString(10);
        fileName = decoder.readString(11);
        createdOn = decoder.readInt(12);
        size = decoder.readLong(13);
        backupInfoId = decoder.readInt(14);
    }

    @Override public String getGenericNodeName()
    {
        return "Backup";
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }


    public void setCreatedOn(int startedOn)
    {
        this.createdOn = startedOn;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    @Override public String toString()
    {
        return "Backup [name=" + getNodeName() + ", filePath=" + filePath + ", startedOn=" + TimeUtil.timestampToDate(createdOn) + ", size=" + size +"]";
    }

    public static String fileNameOf(Backup backup)
    {
        return backup.fileName;
    }

    public static long sizeOf(Backup backup)
    {
        return backup.size;
    }

    public static int createdOnOf(Backup backup)
    {
        return backup.createdOn;
    }

    public int getBackupInfoId()
    {
        return backupInfoId;
    }

    public void setBackupInfoId(int backupInfoId)
    {
        this.backupInfoId = backupInfoId;
    }

    /**
     * Sorts newest first: for o1 at 100 and o2 at 200 the result is 100, so o2, the newer backup,
     * comes before o1.
     */
    public static Comparator<Backup> createdOnDescComparator()
    {
        return (o1, o2) -> (o2.createdOn - o1.createdOn);

    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
