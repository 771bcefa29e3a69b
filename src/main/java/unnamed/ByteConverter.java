package unnamed;

import java.lang.reflect.Field;

final class ByteConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setByte(obj, (byte) Integer.parseInt(val));
    }
}
