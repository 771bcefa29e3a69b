package unnamed;

import com.google.protobuf.CodedOutputStream;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ConfigMessageTest {

    /** A configuration with nested nodes, records and a border comes back whole from its bytes. */
    @Test
    void configRoundTripsThroughItsBytes() throws Exception {
        NodeConfig node = NodeConfig.newBuilder().setLabel("eth0").setEnabled(true).setMode(InterfaceType2.VLAN)
                .setRole(NetworkRole.WAN).setWeight(4)
                .setEndpoint(Endpoint.newBuilder().setStatus(DetailLevel.HALF)
                        .setMessage(IntPair4.newBuilder().setMajor(1).setMinor(2).build()).build())
                .setLimits(Limits.newBuilder().setName("cap").setCount(8).build()).build();
        Item3 item = Item3.newBuilder().setPriority(2).addTags(5).addTags(300).addTags(-1)
                .setSettings(Settings.newBuilder().setIndex(3).setCount(4).build())
                .addMessages(MixedMessage.newBuilder().setLabel("m").setTotal(9).build()).build();
        Config3 config = Config3.newBuilder().setLevel(2).addItems(node)
                .setSize(Record2.newBuilder().setTitle("r").addItems(item)
                        .addEntries(Entry3.newBuilder().setVlanId(100).build()).build())
                .setBorder(Border2.newBuilder().setType(Role.SOHO).setCount(1)
                        .setFloats(FloatList.newBuilder().setTag(7).addValues(1.5f).addValues(-2f).build()).build())
                .addSegments(Segment.newBuilder().setId(1).setType(DeviceEvent2.CRASH).build()).build();

        Config3 back = Config3.parseFrom(config.toByteArray());

        NodeConfig n = back.getItems(0);
        assertEquals("eth0", n.getName());
        assertEquals(InterfaceType2.VLAN, n.getType());
        assertEquals(NetworkRole.WAN, n.getExtra());
        assertEquals(DetailLevel.HALF, n.getEndpoint().getLevel());
        assertEquals(2, n.getEndpoint().getIntPair().getMinor());
        assertEquals(8, n.getLimits().getCount());
        Item3 i = back.getSize().getItems(0);
        assertEquals(Arrays.asList(5, 300, -1), i.getTagsList());
        assertEquals(3, i.getSettings().getIndex());
        assertEquals(9, i.getMessages(0).getTotal());
        assertEquals(100, back.getSize().getEntries(0).getVlanId());
        assertEquals(Role.SOHO, back.getBorder().getType());
        assertEquals(Arrays.asList(1.5f, -2f), back.getBorder().getFloats().getValuesList());
        assertEquals(7, back.getBorder().getFloats().getTag());
        assertEquals(DeviceEvent2.CRASH, back.getSegments(0).getType());
        assertEquals(config.getSerializedSize(), back.toByteArray().length);
    }

    /** Repeated numbers are read whether the sender packed them or not. */
    @Test
    void unpackedRepeatedNumbersAreRead() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(6, 11); // tags, field 6, one value per tag
        out.writeInt32(6, 12);
        out.flush();
        assertEquals(Arrays.asList(11, 12), Item3.parseFrom(bytes.toByteArray()).getTagsList());
    }

    /** Lists read from the wire cannot be changed behind the message's back. */
    @Test
    void parsedListsAreReadOnly() throws Exception {
        Item3 item = Item3.parseFrom(Item3.newBuilder().addTags(1).build().toByteArray());
        assertThrows(UnsupportedOperationException.class, () -> item.getTagsList().add(2));
        assertThrows(UnsupportedOperationException.class, () -> item.getMessagesList().add(MixedMessage.getDefaultInstance()));
    }
}
