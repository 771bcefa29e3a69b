package unnamed;

import java.lang.reflect.Field;

final class PrimitiveShortConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.setShort(obj, (short) Integer.parseInt(val));
    }

}
