/*
 * An uplink type column for hardware items. getUplinkTypeBits is the value, the sort key and the
 * index into PlaceableNode.UPLINK_TYPE_NAMES. Edits go through setUplinkType only while the item's
 * topology position is unlocked.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;

import java.util.Comparator;

public final class UplinkTypeColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "uplinkType";
  }
  
  @Override
  public String getTitle()
  {
    return "Uplink type";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((HardwareItem)obj).getUplinkTypeBits());
  }
  
  @Override
  public void setValue(Object obj, Object value)
  {
    HardwareItem item = (HardwareItem)obj;
    // When the position is locked, the edit is dropped without error and value is never cast.
    if (!item.isLockedTopologyPosition()) {
      item.setUplinkType(((Integer)value).intValue());
    }
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return PlaceableNode.UPLINK_TYPE_NAMES[((HardwareItem)obj).getUplinkTypeBits()];
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new UplinkTypeComparator(this);
  }
}
