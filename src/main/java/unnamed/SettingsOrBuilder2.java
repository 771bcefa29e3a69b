package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface SettingsOrBuilder2
    extends MessageOrBuilder {

  boolean isEnabled();

  int getMaxValue();

  /**
   * Raw wire number of the level, kept even when getLevel cannot map it.
   */
  int getLevelValue();

  Level2 getLevel();

  boolean hasSchedule();

  Detail getSchedule();

  IntPairOrBuilder getRange();
}
