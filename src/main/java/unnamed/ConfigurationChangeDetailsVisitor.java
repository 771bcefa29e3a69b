package unnamed;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor over the parse tree of configuration change details.
 */
public interface ConfigurationChangeDetailsVisitor<T> extends ParseTreeVisitor<T> {
    T visitDetails(DetailsContext ctx);

    T visitRow(RowContext ctx);

    T visitProperty(PropertyContext ctx);

    T visitKey(KeyContext ctx);

    T visitValue(ValueContext ctx);

    T visitFromValue(FromValueContext ctx);

    T visitToValue(ToValueContext ctx);

    T visitChangedHeader(ChangedHeaderContext ctx);
}
