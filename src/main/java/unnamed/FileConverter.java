package unnamed;

import java.io.File;
import java.lang.reflect.Field;

final class FileConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) throws IllegalAccessException {
        field.set(obj, val == null ? null : new File(val));
    }
}
