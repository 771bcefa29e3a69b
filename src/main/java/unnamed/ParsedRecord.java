/*
 * A plain mutable holder for a named record's position, size, raw bytes and path; startIndex and
 * endIndex start at -1.
 */
package unnamed;

public class ParsedRecord {

    public String name;
    public int offsetX;
    public int offsetY;
    public int size;
    public byte[] data;

    public int startIndex = -1;
    public int endIndex = -1;

    public String path;


    public boolean flag;

    public int count;
}
