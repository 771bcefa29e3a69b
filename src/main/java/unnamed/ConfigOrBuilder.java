package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface ConfigOrBuilder
    extends MessageOrBuilder {
  boolean getMinValue();

  int getMaxValue();

  int getStepValue();

  Level2 getLevel();

  boolean isEnabled();

  Detail getSchedule();

  DetailOrBuilder getRange();
}
