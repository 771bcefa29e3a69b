/*
 * Graph model that fetches points from a StatsQuery for a fixed start to end range and caches the
 * last result. computePoints reuses the cached buffer while the visible range is unchanged and
 * invalidate has not been called. Otherwise it picks a scale and queries again.
 */
package unnamed;

public class SeriesQuery extends GraphModel {

  public static final int MIN_INT_VALUE = 0x80000000;
  public static final int MIN_INT_PLUS_ONE = 0x80000001;

  public static final int ONE_SECOND = 1;
  public static final int ONE_MINUTE = 60;
  public static final int ONE_HOUR = 60 * 60;
  public static final int ONE_DAY = 24 * 60 * 60;

  /**
   * These are compared with seconds per pixel: below 3.6 selects seconds, below 86.4 minutes, and
   * anything else up to 1E9 selects hours.
   */
  public static float[] intervalThresholds = new float[] {ONE_HOUR / 1000f, ONE_DAY / 1000f, 1E09F};
  public ScaleInfo[] resolutions = new ScaleInfo[] {ResolutionPreset.SECONDS_SCALE, ResolutionPreset.MINUTES_SCALE, ResolutionPreset.HOURS_SCALE};

  private StatsQuery source;

  private int start;
  private int end;
  private IntPairBuffer cached;
  private int lastStart;
  private int lastEnd;
  private ScaleInfo resolution;

  public SeriesQuery(StatsQuery statsQuery, int start, int end) {
    this.start = start;
    this.end = end;
    this.source = statsQuery;
  }

  @Override
  public void invalidate() {
    cached = null;
  }

  @Override
  public IntPairBuffer computePoints(int realStart, int realEnd, int pixels) {
    if (realStart != lastStart || realEnd != lastEnd || cached == null) {
      ScaleInfo si = resolution;
      if (si == null) {
        if (pixels != 0) {
          // E.g. a 3600-second range over 600 pixels gives 6 seconds per pixel, which is above 3.6
          // and below 86.4, so the minutes scale is used; zero pixels falls back to seconds.
          float secsPerPixel = (realEnd - realStart) / (float) pixels;
          for (int i = 0; i != intervalThresholds.length; ++i) {
            float intervalTresh = intervalThresholds[i];
            if (intervalTresh > secsPerPixel) {
              si = resolutions[i];
              break;
            }
          }
        } else {
          si = ResolutionPreset.SECONDS_SCALE;
        }
      }
      // A scale set through setResolution overrides the choice by pixels; si stays null only if
      // seconds per pixel reaches 1E9.
      cached = source.query(start, end, realStart, realEnd, si);
      lastStart = realStart;
      lastEnd = realEnd;
    }
    return cached;
  }

  public int getStart() {
    return start;
  }

  public void setStart(int start) {
    this.start = start;
  }

  public int getEnd() {
    return end;
  }

  public void setEnd(int end) {
    this.end = end;
  }

  public ScaleInfo getResolution() {
    return resolution;
  }

  public void setResolution(ScaleInfo res) {
    resolution = res;
  }
}
