/*
 * Event payload holding a list of integers, written to and read from a BinaryCodec. The list
 * constructor copies its argument; the no-argument form leaves values null until loadFromBinary
 * runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntegerListData extends TreeEvent {
    private List<Integer> values;

    public IntegerListData() {
    }

    public IntegerListData(List<Integer> values) {
        this.values = new ArrayList(values);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeIntList(values, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        values = codec.readIntegerList(1);
    }

    public List<Integer> getValues() {
        return values;
    }

}
