package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the client session whose id is priority for SSH credentials: the devices without
 * credentials, those whose authentication failed and those whose host key was rejected. The
 * answer names the sequence; title and summary label the dialog's two buttons.
 */
public class StatusReport extends TreeEvent {
    public int priority;
    public int sequence;
    public String title;
    public String summary;
    public List primaryEntries = new ArrayList();
    public List secondaryEntries = new ArrayList();
    public List tertiaryEntries = new ArrayList();

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(priority, 1);
        codec.writeInt(sequence, 2);
        codec.writeString(title, 3);
        codec.writeString(summary, 4);
        codec.writeList(primaryEntries, 5);
        codec.writeList(secondaryEntries, 6);
        codec.writeList(tertiaryEntries, 7);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        priority = codec.readInt(1);
        sequence = codec.readInt(2);
        title = codec.readString(3);
        summary = codec.readString(4);
        primaryEntries = codec.readList(5);
        secondaryEntries = codec.readList(6);
        tertiaryEntries = codec.readList(7);
    }
}
