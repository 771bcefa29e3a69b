package unnamed;

import java.lang.reflect.Field;

final class ShortWrapperConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) {
    }
}
