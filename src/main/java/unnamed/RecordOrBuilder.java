/*
 * Declares read accessors for a record's two int fields, four string fields each as String or
 * ByteString, and a Details submessage whose presence hasDetails reports.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface RecordOrBuilder extends
        MessageOrBuilder {

    int getWeight();

    int getPriority();

    String getName();

    ByteString
    getNameBytes();

    String getAddress();

    ByteString
    getAddressBytes();

    String getLabel();

    ByteString
    getLabelBytes();

    String getSummary();

    ByteString
    getSummaryBytes();

    boolean hasDetails();

    Details getDetails();

    DetailsOrBuilder getDetailsOrBuilder();
}
