// Stand-in for the Haxe Java-target runtime (no registry serves it): the dynamic-value helpers
// the generated classes in com.alvavia.cfg call.
package haxe.lang;

public class Runtime {

    /**
     * null gives 0, numbers are truncated toward zero.
     */
    public static int toInt(Object obj) {
        return obj == null ? 0 : ((Number) obj).intValue();
    }

    /**
     * Numbers compare by value whatever their boxed type, other values by equals.
     */
    public static boolean valEq(Object v1, Object v2) {
        if (v1 instanceof Number && v2 instanceof Number) {
            return ((Number) v1).doubleValue() == ((Number) v2).doubleValue();
        }
        return v1 == null ? v2 == null : v1.equals(v2);
    }
}
