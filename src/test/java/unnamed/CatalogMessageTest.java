package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CatalogMessageTest {

    /** A usage report built the way ReportGenerator builds it comes back whole from its bytes. */
    @Test
    void reportRoundTripsThroughItsBytes() throws Exception {
        Metadata.NameInfoBuilder info = Metadata.newBuilder().setName("1.2.3").setLeft(3600)
                .setMargin(Counters.newBuilder().setFirst(8388608).setSecond(4096).setThird(2048).build())
                .setSize(Profile.newBuilder().setName("17").setEnabled(true).build())
                .setOrigin(Label3.newBuilder().setTitle("Linux").setSummary("6.1").build())
                .setMode(Platform.CONTROL_POINT);
        Note.NamedListBuilder model = Note.newNamedListBuilder().setName("model")
                .addItems(NamedItem.newBuilder().setName("v1").setCount(2).build())
                .addItems(NamedItem.newBuilder().setName("v2").setCount(5).build());
        Owner.SnapshotBuilder owner = Owner.newBuilder().setFirstInt(10).setSeventhInt(7)
                .addRanges(Range.newBuilder().setWidth(5180).setHeight(3).build())
                .addRects(Pair.newBuilder().setFirst(20).setSecond(4).build())
                .addPoints(ItemInfo.newBuilder().setLabel("ap").setCount(2).build())
                .addSegments(ItemRecord.newBuilder().setKind(DistanceRange.forNumber(7)).setCount(1).build())
                .addTags(Tag2.newBuilder().setRange(UptimeRange.forNumber(5)).setCount(9).build())
                .addNotes(Note2.newBuilder().setRange(ClientCountRange.forNumber(8)).setCount(1).build());
        Catalog report = Catalog.newBuilder().setTitle("uuid").setMetadata(info.build())
                .addEntries(Entry.newBuilder().setName("stat").setFirst(1).setSecond(2).setUpperBound(9).setRatio(0.5f).build())
                .addShelves(Shelf.newBuilder().setFirst(1).setFifth(5)
                        .setExtra(Profile.newBuilder().setName("11").build()).build())
                .addNotes(model.build()).setOwner(owner.build()).build();

        Catalog back = Catalog.parseFrom(report.toByteArray());

        assertEquals("uuid", back.getTitle());
        assertEquals(8388608, back.getMetadata().getMargin().getFirst());
        assertEquals("Linux", back.getMetadata().getOrigin().getText());
        assertEquals(Platform.CONTROL_POINT, back.getMetadata().getMode());
        assertEquals(0.5f, back.getEntries(0).getRatio());
        assertEquals("11", back.getShelves(0).getExtra().getName());
        assertEquals(5, back.getShelves(0).getFifth());
        assertEquals(5, back.getNotes(0).getItems(1).getCount());
        Owner o = back.getOwner();
        assertEquals(7, o.getSeventhInt());
        assertEquals(5180, o.getRanges(0).getWidth());
        assertEquals(4, o.getRects(0).getSecond());
        assertEquals(DistanceRange.DISTANCE_OVER_25_KM, o.getSegments(0).getKind());
        assertEquals(UptimeRange.UPTIME_1_TO_2_MONTHS, o.getTags(0).getRange());
        assertEquals(ClientCountRange.CLIENTS_OVER_80, o.getNotes(0).getRange());
        assertEquals(report.getSerializedSize(), back.toByteArray().length);
    }

    /** Bucket numbers outside an enum read back as UNRECOGNIZED, with the number itself kept. */
    @Test
    void unknownEnumNumberIsKept() throws Exception {
        ItemRecord record = ItemRecord.newBuilder().setKindValue(42).build();
        ItemRecord back = ItemRecord.parseFrom(record.toByteArray());
        assertEquals(DistanceRange.UNRECOGNIZED, back.getKind());
        assertEquals(42, back.getKindValue());
        assertEquals(null, DistanceRange.forNumber(8));
    }

    /** Fields of a newer sender are skipped; a cut-off message is refused. */
    @Test
    void unknownFieldsAreSkippedAndTruncationRefused() throws Exception {
        byte[] known = NamedItem.newBuilder().setName("v").setCount(3).build().toByteArray();
        byte[] withExtra = new byte[known.length + 2];
        withExtra[0] = (byte) (15 << 3); // field 15, varint 1
        withExtra[1] = 1;
        System.arraycopy(known, 0, withExtra, 2, known.length);
        NamedItem back = NamedItem.parseFrom(withExtra);
        assertEquals("v", back.getName());
        assertEquals(3, back.getCount());

        byte[] cut = java.util.Arrays.copyOf(known, known.length - 1);
        assertThrows(InvalidProtocolBufferException.class, () -> NamedItem.parseFrom(cut));
    }

    /** A sub-message sent twice is merged, not replaced, as the wire format asks. */
    @Test
    void repeatedSingularMessageIsMerged() throws Exception {
        byte[] first = Catalog.newBuilder().setOwner(Owner.newBuilder().setFirstInt(1).build()).build().toByteArray();
        byte[] second = Catalog.newBuilder().setOwner(Owner.newBuilder().setSecondInt(2).build()).build().toByteArray();
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        Owner owner = Catalog.parseFrom(both).getOwner();
        assertEquals(1, owner.getFirstInt());
        assertEquals(2, owner.getSecondInt());
    }

    /** Defaults are not written, so an empty report is empty on the wire and reads back unset. */
    @Test
    void defaultsAreNotWritten() throws Exception {
        assertEquals(0, Catalog.newBuilder().setTitle("").build().toByteArray().length);
        Catalog back = Catalog.parseFrom(new byte[0]);
        assertFalse(back.hasOwner());
        assertEquals(0, back.getOwner().getFirstInt());
        assertTrue(back.getEntriesList().isEmpty());
    }
}
