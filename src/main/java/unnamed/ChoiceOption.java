/*
 * Maps text keys read from a ByteStream to integer values held in two parallel lists, where the
 * key at index i pairs with the value at index i. Both read methods turn the incoming string into
 * a value through findValue. getValueText goes back from value to key through textForValue and
 * caches that text until the value changes. The value, the cached value and both lists are stored
 * as BinaryCodec fields 1 to 4.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChoiceOption extends DeviceProperty {

    private List<String> keys;
    private List<Integer> values;

    public ChoiceOption() {
    }

    public ChoiceOption(List<Integer> values, List<String> keys) {
        this.keys = new ArrayList<>(keys);
        this.values = new ArrayList<>(values);
    }

    @Override
    public int readValue(ByteStream message) {
        String key = message.readSmallString();

        this.value = this.findValue(key);

        return 0;
    }

    @Override
    public int readRawValue(ByteStream message) {
        String text = message.readSmallString();

        this.value = this.findValue(text);

        return 0;
    }

    @Override
    public void writeValue(ByteStream message) {

        // do nothing
    }

    @Override
    public void sample(int period) {
        // do nothing
    }

    @Override
    public DeviceProperty copy(){
        ChoiceOption copy = new ChoiceOption();
        // The copy shares these list objects with this instance, so a change to either list shows
        // in both.
        copy.keys = this.keys;
        copy.values = this.values;

        return copy;

    }

    @Override
    public String getValueText(Object customText) {

        // Any device status other than 2 yields null and leaves the cache untouched.
        if(device.status != 2) {

            return null;
        }

        if (this.cachedValue != this.value) {

            this.cachedText = this.textForValue();
            this.cachedValue = this.value;
        }

        return this.cachedText;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {

        codec.writeInt(this.value, 1);
        codec.writeInt(this.cachedValue, 2);
        codec.writeList(this.values, 3);
        codec.writeList(this.keys, 4);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {

        this.value = codec.readInt(1);
        this.cachedValue = codec.readInt(2);
        this.values = (List<Integer>) codec.readObject(3);
        this.keys = (List<String>) codec.readObject(4);
        // cachedText is not persisted, so it is rebuilt for the restored value.
        this.cachedText = this.textForValue();
    }

    private int findValue(String key) {

        int valIdx = this.keys.indexOf(key);

        // Example: keys [low, high] and values [10, 20]; high gives 20, an unknown key gives 10,
        // and empty lists make get throw.
        if (valIdx < 0) {

            valIdx = 0; // pick the first value instead of throwing an exception
        }

        return this.values.get(valIdx);
    }

    private String textForValue() {

        for (int value : this.values) {
            if (value == this.value) {

                // With duplicate values, the key at the first matching index wins.
                return this.keys.get(this.values.indexOf(value));
            }
        }

        return this.keys.get(0);
    }
}
