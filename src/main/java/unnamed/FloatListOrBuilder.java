package unnamed;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access shared by FloatList and its builder; getValues throws for an index outside 0 to
 * count minus 1.
 */
public interface FloatListOrBuilder extends
        MessageOrBuilder {

    /**
     * @return The tag.
     */
    int getTag();

    /**
     * @return A list containing the values.
     */
    List<Float> getValuesList();
    /**
     * @return The count of values.
     */
    int getValuesCount();
    /**
     * @param index The index of the element to return.
     * @return The values at the given index.
     */
    float getValues(int index);
}
