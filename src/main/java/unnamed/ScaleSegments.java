/*
 * Keeps one scale's SerialBlock segments ordered by startIndex and finds or creates the segment
 * covering a given time. segmentAt appends a segment when time moves past the last one, inserts
 * one for an earlier time, and through next builds the matching segment in the following scale so
 * the new one can copy from it. owner supplies new segment objects and the trimOnAppend rule.
 * addSorted, addOrGet and append take prebuilt blocks and tag them with this scale's id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ScaleSegments
{
  public ScaleInfo scaleInfo;
  public List<SerialBlock> segments = new ArrayList<SerialBlock>();
  public SegmentSource owner;
  public ScaleSegments next; //next scale
  
  ScaleSegments(ScaleInfo scaleInfo)
  {
    this.scaleInfo = scaleInfo;
  }
  
  public int indexOfSegment(int start, int end)
  {
    // Returns the index of the first segment overlapping start..end, or -1 if none does.
    for(int i = 0; i != segments.size(); i++)
    {
      SerialBlock sb = segments.get(i);
      if(sb.overlaps(start, end))
      {
        return i;
      }
    }
    return -1;
  }
  
  public int lastIndexOfSegment(int start, int end)
  {
    for(int i = segments.size() - 1; i >= 0; i--)
    {
      SerialBlock sb = segments.get(i);
      if(sb.overlaps(start, end))
      {
        return i;
      }
    }
    return -1;
  }
  
  public SerialBlock segmentAt(int time)
  {
    // E.g. segmentLen 60 and time 125 give startTime 120; the last segment is reused when it
    // already starts there.
    int startTime = scaleInfo.floorToSegment(time);
    SerialBlock last = null;
    int sz = segments.size();
    last = sz == 0 ? null : segments.get(sz - 1);
    if(last == null || last.startIndex != startTime)
    {
      {
        if(last != null)
        {
          if(startTime < last.startIndex)
          {
            //ok, inserting is needed
            return insertSegment(startTime);
          }
          
          // The previous last segment gets start() before a newer one follows it, and with
          // trimOnAppend it is then dropped.
          last.start();
          
          if(owner.trimOnAppend)
            segments.remove(sz - 1);
        }
      }

      
      last = addNewSegment(startTime, owner.createSegment());
      
      if(next != null)
        last.copyFrom(next.segmentAt(startTime));
    }
    
    return last;
  }
  
  private SerialBlock addNewSegment(int time, SerialBlock sb)
  {
    int startTime = scaleInfo.floorToSegment(time);
    sb.init(startTime, scaleInfo);

    segments.add(sb);
    return sb;
  }

  public int floorTime(int time)
  {
    return scaleInfo.floorToSegment(time);
  }
  
  public SerialBlock last()
  {
    int sz = segments.size();
    return sz == 0 ? null : segments.get(sz - 1);
  }
  
  private SerialBlock insertSegment(int startTime)
  {
    // Reached only with startTime before the last segment's start, so the loop finds an insertion
    // point or an equal segment before it ends.
    for(int i = 0; i != segments.size(); i++)
    {
      SerialBlock ss = segments.get(i);
      if(startTime < ss.startIndex)
      {
        SerialBlock segment = owner.createSegment();
        segment.init(startTime, scaleInfo);

        segments.add(i, segment);
        return segment;
      }
      else if(startTime == ss.startIndex)
        return ss;
    }
    return null;
  }

  void addSorted(SerialBlock sb)
  {
    sb.typeId = this.scaleInfo.id;
    
    for(int i = 0; i != segments.size(); i++)
    {
      SerialBlock s = segments.get(i);
      if(sb.startIndex < s.startIndex)
      {
        segments.add(i, sb);
        return;
      }
      else if(sb.startIndex == s.startIndex)
      {
        debugLogMessage("an attempt to add DUPLICATE segment for time " + sb.startIndex + " (most current segment: " + floorTime(TimeUtil.nowSeconds()) + 
            ") scaleId " + scaleInfo.id);
        return;
      }
    }
    segments.add(sb); //add to last
  }
  
  public SerialBlock addOrGet(SerialBlock sb)
  {
    // Returns the existing segment with the same start and leaves sb unadded, or returns null
    // after inserting sb in order.
    sb.typeId = this.scaleInfo.id;
    
    for(int i = 0; i != segments.size(); i++)
    {
      SerialBlock s = segments.get(i);
      if(sb.startIndex < s.startIndex)
      {
        segments.add(i, sb);
        return null;
      }
      else if(sb.startIndex == s.startIndex)
      {
        return s;
      }
    }
    segments.add(sb); //add to last
    return null;
  }
  
  public void append(SerialBlock sb)
  {
    sb.typeId = this.scaleInfo.id;
    
    segments.add(sb);
  }
  
  protected void debugLog(String msg)
  {
    Loggers.statsTrackerLog.debug(msg);
  }
  
  protected void debugLogMessage(String msg)
  {
    Loggers.statsTrackerLog.debug(msg);
  }
}
