package unnamed;

import java.lang.reflect.Field;

final class PrimitiveFloatConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setFloat(obj, Float.parseFloat(val));
    }
}
