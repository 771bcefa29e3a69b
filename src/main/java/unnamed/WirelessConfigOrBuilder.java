/*
 * Declares the read accessors of a wireless-config message as a MessageOrBuilder. Each enum field
 * has two getters: the Value getter gives the raw number, the typed getter gives a DeviceRole,
 * RadioMode or LinkState constant.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface WirelessConfigOrBuilder extends
        MessageOrBuilder {

    String getName();

    ByteString
    getNameBytes();

    int getChannel();

    List<Integer> getChannelsList();

    int getChannelsCount();

    int getChannels(int index);

    int getRate();

    int getPower();

    int getWidth();

    int getRoleValue();

    DeviceRole getRole();

    int getModeValue();

    RadioMode getMode();

    int getStateValue();

    LinkState getState();

    long getStartTime();

    long getEndTime();

    List<RadioLink>
    getLinksList();

    RadioLink getLinks(int index);

    int getLinksCount();

    /**
     * Gives the links as RadioLinkOrBuilder views rather than built RadioLink messages.
     */
    List<? extends RadioLinkOrBuilder>
    getLinksOrBuilderList();


    RadioLinkOrBuilder getLinksOrBuilder(
            int index);

    int getDistance();

    int getFrequency();
}
