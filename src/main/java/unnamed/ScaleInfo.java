/*
 * Describes a time scale by id, name and segment length (plus block length when nested), and
 * rounds seconds down to segment or block starts.
 */
package unnamed;

public class ScaleInfo
{
  public String name;
  public int id;
  public int segmentLen;
  public int blockLen;
  
  public boolean nested = false;
  public ScaleInfo child;
  
  public ScaleInfo(int id, String name, int segmentLen)
  {
    this.id = id;
    this.segmentLen = segmentLen;
    this.name = name;
  }
  
  public ScaleInfo(int id, int blockLen, ScaleInfo nested, String name, int segmentLen)
  {
    this.nested = true;

    this.id = id;
    this.segmentLen = segmentLen;
    this.name = name;
    this.blockLen = blockLen;
    if(nested != null) nested.child = this;
  }
  
  public int floorToSegment(int second)
  {
    return (second / segmentLen) * segmentLen;

  }
  public int floorToBlock(int second)
  {
    // E.g. segmentLen 3600, blockLen 300, second 4000: base is 3600, the offset 400 floors to 300,
    // giving 3900.
    int base = (second / segmentLen) * segmentLen;
    return base + ((second - base) / blockLen) * blockLen;
  }
  
  public String toString()
  {
    return "ScaleInfo [name=" + name + ", scaleId=" + id + ", segmentLen=" + segmentLen + "]";
  }
 }
