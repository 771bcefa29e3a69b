package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to Owner, shared by the message and its builder.
 */
public interface RootOrBuilder extends MessageOrBuilder {
    int getFirstInt();

    int getSecondInt();

    int getThirdInt();

    int getFourthInt();

    int getFifthInt();

    int getSixthInt();

    int getSeventhInt();

    List<Range> getRangesList();

    int getRangesCount();

    Range getRanges(int index);

    List<Pair> getRectsList();

    int getRectsCount();

    Pair getRects(int index);

    List<ItemInfo> getPointsList();

    int getPointsCount();

    ItemInfo getPoints(int index);

    List<ItemRecord> getSegmentsList();

    int getSegmentsCount();

    ItemRecord getSegments(int index);

    List<UptimeRangeCount> getTagsList();

    int getTagsCount();

    UptimeRangeCount getTags(int index);

    List<ClientCountRangeCount> getNotesList();

    int getNotesCount();

    ClientCountRangeCount getNotes(int index);
}
