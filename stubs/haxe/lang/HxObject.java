// Stand-in for the Haxe Java-target runtime (no registry serves it): the base class of the
// Haxe-generated classes in com.alvavia.cfg, with only the members they use.
package haxe.lang;

import haxe.root.Array;

/**
 * Base of generated classes. Subclasses answer their own fields by name and pass other names
 * here, where they are unknown.
 */
public class HxObject {

    public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
        if (throwErrors) {
            throw new RuntimeException("Field not found: " + field);
        }
        return null;
    }

    public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties) {
        if (throwErrors) {
            throw new RuntimeException("Field not found: " + field);
        }
        return 0.0;
    }

    public Object __hx_setField(String field, Object value, boolean handleProperties) {
        throw new RuntimeException("Cannot set field: " + field);
    }

    public double __hx_setField_f(String field, double value, boolean handleProperties) {
        throw new RuntimeException("Cannot set field: " + field);
    }

    public Object __hx_invokeField(String field, Array dynargs) {
        throw new RuntimeException("Method not found: " + field);
    }

    public void __hx_getFields(Array<String> baseArr) {
    }
}
