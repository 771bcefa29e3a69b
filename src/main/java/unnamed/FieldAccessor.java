/*
 * Pairs a target with a reflective Field so a value can be stored into it; when there is no field
 * and the target is non-null, the target is treated as a List and the value is appended.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.List;

class FieldAccessor
{
  public Object target;
  public Field field;
  public String fieldName;
  final DeviceXmlWriter owner;
  
  public FieldAccessor(DeviceXmlWriter owner, Object target, Field field, String fieldName)
  {
    super();
    this.owner = owner;
    this.target = target;
    this.field = field;
    this.fieldName = fieldName;
  }
  
  @SuppressWarnings("unchecked")
  public void set(Object value) throws IllegalAccessException
  {
    if(field == null && target != null)
    {
      ((List) target).add(value);
    }
    else field.set(target, value);
  }
}
