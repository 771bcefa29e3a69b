package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tells the clients that nodes were placed anew: the nodes themselves, or a device's reported
 * position.
 */
public class PlaceableNodeUpdate extends TreeEvent {
    public List nodes = new ArrayList();
    public int deviceId;
    public float latitude;
    public float longitude;

    public PlaceableNodeUpdate() {
    }

    public PlaceableNodeUpdate(Collection nodes) {
        this.nodes = new ArrayList(nodes);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeList(nodes, 1);
        codec.writeInt(deviceId, 2);
        codec.writeFloat(latitude, 3);
        codec.writeFloat(longitude, 4);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        nodes = codec.readList(1);
        deviceId = codec.readInt(2);
        latitude = codec.readFloat(3);
        longitude = codec.readFloat(4);
    }
}
