package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to Options, shared by the message and its builder.
 */
public interface OptionsOrBuilder extends MessageOrBuilder {
    String getName();

    ByteString getNameBytes();

    String getTitle();

    ByteString getTitleBytes();

    boolean getEnabled();

    String getLabel();

    ByteString getLabelBytes();

    int getPriority();

    int getTimeout();

    int getRetries();

    String getHost();

    ByteString getHostBytes();

    int getPort();

    int getMaxSize();

    int getMinSize();

    int getThreadCount();

    int getQueueSize();

    int getBufferSize();

    int getBatchSize();

    int getFlushInterval();

    int getWindow();

    int getDepth();

    double getRatio();

    double getWeight();

    String getVersion();

    ByteString getVersionBytes();

    int getRevision();

    boolean hasPolicy();

    OptionsPolicy getPolicy();

    OptionsPolicyOrBuilder getPolicyOrBuilder();

    boolean hasLimits();

    Limits getLimits();

    NameCountOrBuilder getLimitsOrBuilder();

    boolean getFlagA();

    boolean getFlagB();

    int getCountA();

    int getCountB();

    int getCountC();

    List<PacketCounters> getEntriesList();

    int getEntriesCount();

    PacketCounters getEntries(int index);

    List<? extends PacketCountersOrBuilder> getEntriesOrBuilderList();

    PacketCountersOrBuilder getEntriesOrBuilder(int index);

    boolean hasTiming();

    Timing getTiming();

    TimingOrBuilder getTimingOrBuilder();

    int getDelayA();

    int getDelayB();

    boolean getActive();

    int getMode();

    boolean getDebug();

    List<Rule> getRulesList();

    int getRulesCount();

    Rule getRules(int index);

    List<? extends RuleOrBuilder> getRulesOrBuilderList();

    RuleOrBuilder getRulesOrBuilder(int index);
}
