// Stand-in for the Haxe standard library on the Java target (no registry serves it): the
// StringTools function the generated classes in com.alvavia.cfg call.
package haxe.root;

public class StringTools {

    /**
     * Replaces every occurrence of sub in s by by.
     */
    public static String replace(String s, String sub, String by) {
        return s.replace(sub, by);
    }
}
