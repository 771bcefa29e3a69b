/*
 * Read accessors for a GPS fix: latitude, longitude, altitude, and the status as a raw number or
 * as an enum.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface GpsFixOrBuilder extends
        MessageOrBuilder {

  double getLatitude();

  double getLongitude();

  double getAltitude();

  int getStatusValue();

  GpsStatus getStatus();
}
