/*
 * Default visitor for the configuration-change details parse tree. Every visit method simply
 * descends into the node's children, so a subclass overrides only the node kinds it needs.
 */
package unnamed;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Each result comes from AbstractParseTreeVisitor.visitChildren, which by default returns the last
 * child's result.
 */
public class BaseNodeVisitor<T> extends AbstractParseTreeVisitor<T> implements ConfigurationChangeDetailsVisitor<T> {

  @Override public T visitDetails(DetailsContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitRow(RowContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitProperty(PropertyContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitKey(KeyContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitValue(ValueContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitFromValue(FromValueContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitToValue(ToValueContext ctx) {
    return visitChildren(ctx);
  }

  @Override public T visitChangedHeader(ChangedHeaderContext ctx) {
    return visitChildren(ctx);
  }
}
