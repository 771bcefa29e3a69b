/*
 * Contract for assigning a field on an instance from a string value.
 */
package unnamed;

import java.lang.reflect.Field;

interface FieldSetter
{
  public void setField(Object instance, Field field, String value) throws IllegalAccessException;
}
