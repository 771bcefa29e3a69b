package unnamed;

/**
 * Memberless class; FileRemovalVisitor's public constructor takes one as an ignored argument.
 */
public class EmptyMarker {
}
