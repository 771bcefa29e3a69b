package unnamed;

import java.lang.reflect.Field;

final class PrimitiveLongConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setLong(obj, Long.parseLong(val));
    }
}
