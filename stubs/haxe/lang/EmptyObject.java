// Stand-in for the Haxe Java-target runtime (no registry serves it): the marker that selects a
// generated class's constructor which skips the Haxe constructor body.
package haxe.lang;

public enum EmptyObject {
    EMPTY
}
