package unnamed;

public enum TimeScale {
  SECONDS(1), MINUTES(2), HOURS(3);
  int code;

  TimeScale(int code) {
    this.code = code;
  }

  /**
   * Unknown codes fall back to SECONDS.
   */
  public static TimeScale fromCode(int code) {
    switch (code) {
      case 1:
        return SECONDS;
      case 2:
        return MINUTES;
      case 3:
        return HOURS;
    }
    return SECONDS;
  }
}
