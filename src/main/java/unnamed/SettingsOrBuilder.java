/*
 * Read-only index and count accessors for a protobuf message or its builder.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface SettingsOrBuilder
    extends
      MessageOrBuilder
{
  int getIndex();

  int getCount();
}
