package unnamed;

import java.lang.reflect.Field;

final class PrimitiveCharConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setChar(obj, val.charAt(0));
    }
}
