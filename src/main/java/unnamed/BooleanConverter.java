package unnamed;

import java.lang.reflect.Field;

final class BooleanConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setBoolean(obj, val.equals("true"));
    }
}
