package unnamed;

import java.lang.reflect.Field;

final class DoubleConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.set(obj, val == null ? null : Double.valueOf(val));
    }
}
