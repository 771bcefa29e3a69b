// Stand-in for the Haxe Java-target runtime (no registry serves it): a method of an object bound
// as a value, as generated classes return it for a method name.
package haxe.lang;

import haxe.root.Array;

public class Closure {

    private final Object obj;
    private final String field;

    public Closure(Object obj, String field) {
        this.obj = obj;
        this.field = field;
    }

    public Object __hx_invokeDynamic(Array dynargs) {
        return ((HxObject) obj).__hx_invokeField(field, dynargs);
    }
}
