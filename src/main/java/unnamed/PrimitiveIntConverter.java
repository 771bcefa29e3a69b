package unnamed;

import java.lang.reflect.Field;

final class PrimitiveIntConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setInt(obj, Integer.parseInt(val));
    }
}
