package unnamed;

import java.lang.reflect.Field;

final class ByteWrapperConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) {
    }
}
