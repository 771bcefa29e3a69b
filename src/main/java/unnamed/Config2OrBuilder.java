package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by Config2 and its builder; unset fields read as 0.
 */
public interface Config2OrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   ** 最小值
   * </pre>
   */
  int getMinValue();

  /**
   * <pre>
   ** 最大值
   * </pre>
   */
  int getMaxValue();
}
