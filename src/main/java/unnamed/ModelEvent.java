package unnamed;

/**
 * A model change event without data of its own; kept registered so that its class id stays taken.
 */
public class ModelEvent extends TreeEvent {
    @Override
    public void saveAsBinary(BinaryCodec codec) {
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
    }
}
