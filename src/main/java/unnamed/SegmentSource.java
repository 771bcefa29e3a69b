/*
 * Base for sources of time-scaled segments; subclasses list their scales, create segment objects,
 * and handle start and stop. initScales builds one ScaleSegments per scale, linked through next in
 * getScaleInfos order, so a segment created in one scale can copy from the next. Blocks arriving
 * through applySegments are sorted into the scale named by their typeId.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SegmentSource extends NoOpModelListener
{
  /**
   * Static and shared by every instance; each constructor adds its scales by id, so a later source
   * that uses the same id replaces the entry.
   */
  private static Map<Integer, ScaleInfo> scaleInfoById = new HashMap<Integer, ScaleInfo>();

  protected Map<Integer, ScaleSegments> segmentsByScale = new HashMap<Integer, ScaleSegments>();
  protected ScaleSegments firstScale;
  protected AbstractServerState timeline;
  
  protected volatile long currentTime;
  
  boolean trimOnAppend = false;
  
  protected SegmentSource()
  {
    for(ScaleInfo si :  getScaleInfos())
    {
      scaleInfoById.put(si.id, si);
    }
  }
  
  public static ScaleInfo getScaleInfo(int scaleId)
  {
    return scaleInfoById.get(scaleId);
  }
  
  public abstract void onStart();
  public abstract void onStop();
  public abstract SerialBlock createSegment();
  
  public synchronized void applySegments(List<SerialBlock> segments)
  {
    for(SerialBlock sb : segments)
    {
      // The typeId must already have a ScaleSegments, added by initScales or getOrCreate.
      segmentsByScale.get(sb.typeId).addSorted(sb);
    }
  }
  
  protected abstract ScaleInfo[] getScaleInfos();

  protected void initScales()
  {
    int cnt = 0;
    ScaleSegments last = null;
    for(ScaleInfo si : getScaleInfos())
    {
      ScaleSegments ss = new ScaleSegments(si);
      if(last != null)
        last.next = ss;
      ss.owner = this;
      segmentsByScale.put(si.id, ss);
      last = ss;
      
      if(cnt++ == 0)
        firstScale = ss;
    }    
  }

  public AbstractServerState getTimeline()
  {
    return timeline;
  }
  
  public void setTimeline(AbstractServerState timeline)
  {
    this.timeline = timeline;
  }

  public ScaleSegments getOrCreate(ScaleInfo defScale)
  {
    ScaleSegments ss = segmentsByScale.get(defScale.id);
    if(ss != null)
      return ss;
    // Scales created here get no next link, so their new segments copy from no other scale.
    ss = new ScaleSegments(defScale);
    ss.owner = this;
    segmentsByScale.put(defScale.id, ss);
    
    return ss;
  }
  
  protected void setTime(long time)
  {
    this.currentTime = time;
  }
  
  protected void log(String msg)
  {
    Loggers.statsTrackerLog.debug(getClass().getSimpleName() + ":: " + msg);
  }
  
  protected void logError(String msg, Throwable t)
  {
    Loggers.statsTrackerLog.error(msg, t);
  }
}
