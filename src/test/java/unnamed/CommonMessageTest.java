package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CommonMessageTest {

    /** Network and wireless settings come back whole from their bytes. */
    @Test
    void networkAndWirelessRoundTrip() throws Exception {
        Info info = Info.newBuilder().setPort(443).setHostName("host").setMode(NetworkMode.ROUTER)
                .setProxy(GpsFix.newBuilder().setLatitude(46.05).setStatus(GpsStatus.LOCKED_3D).build())
                .setDns(Config2.newBuilder().setMinValue(1).setMaxValue(9).build()).build();
        Info infoBack = Info.parseFrom(info.toByteArray());
        assertEquals("host", infoBack.getHostName());
        assertEquals(NetworkMode.ROUTER, infoBack.getMode());
        assertEquals(46.05, infoBack.getProxy().getLatitude());
        assertEquals(GpsStatus.LOCKED_3D, infoBack.getProxy().getStatus());
        assertEquals(9, infoBack.getDns().getMaxValue());

        Stats stats = Stats.newBuilder().setChannel(36).addChannels(36).addChannels(40)
                .setRole(DeviceRole.CPE).setState(LinkState.CONNECTED).setStartTime(1L << 40).build();
        Stats statsBack = Stats.parseFrom(stats.toByteArray());
        assertEquals(2, statsBack.getChannelsCount());
        assertEquals(40, statsBack.getChannels(1));
        assertEquals(DeviceRole.CPE, statsBack.getRole());
        assertEquals(LinkState.CONNECTED, statsBack.getState());
        assertEquals(1L << 40, statsBack.getStartTime());
    }

    /** A policy with its nested config and lists comes back whole from its bytes. */
    @Test
    void policyRoundTrip() throws Exception {
        Policy policy = Policy.newBuilder().setEnabled(true).setMode(InterfaceType.BRIDGE).setRole(Role2.MGMT)
                .setConfig(Config.newBuilder().setLevel(4).setMode(Level2.FULL)
                        .setDetail(Detail.newBuilder().setFirst(1).setSecond(2).build()).build())
                .addEntries(Entry2.newBuilder().setMinValue(1).setMaxValue(5).build())
                .addRules(NamedValue.newBuilder().setName("r").setValue(3).build()).setWeight(6).build();
        Policy back = Policy.parseFrom(policy.toByteArray());
        assertEquals(InterfaceType.BRIDGE, back.getType());
        assertEquals(Role2.MGMT, back.getSettings());
        assertEquals(Level2.FULL, back.getLimits().getLevel());
        assertEquals(2, back.getLimits().getSchedule().getSecond());
        assertEquals(5, back.getItems(0).getMaxValue());
        assertEquals("r", back.getTags(0).getName());
        assertEquals(6, back.getCount());
    }

    /** Merging a pair skips its zero fields, so zero never overwrites a set value. */
    @Test
    void mergePairSkipsZeroFields() {
        Detail merged = Detail.newBuilder().setFirst(2).setSecond(1)
                .mergePair(Detail.newBuilder().setSecond(4).build()).build();
        assertEquals(2, merged.getFirst());
        assertEquals(4, merged.getSecond());
    }
}
