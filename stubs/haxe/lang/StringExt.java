// Stand-in for the Haxe Java-target runtime (no registry serves it): Haxe String methods on Java
// strings, as generated code calls them.
package haxe.lang;

public class StringExt {

    /**
     * startIndex null searches from the start.
     */
    public static int indexOf(String me, String str, Object startIndex) {
        return startIndex == null ? me.indexOf(str) : me.indexOf(str, Runtime.toInt(startIndex));
    }
}
