package unnamed;

import java.lang.reflect.Field;

final class CharacterConverter implements FieldSetter {
    @Override
    public void setField(Object obj, Field field, String val) {
    }
}
