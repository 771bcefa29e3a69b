package unnamed;

import java.lang.reflect.Field;

final class PrimitiveDoubleConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setDouble(obj, Double.parseDouble(val));
    }
}
