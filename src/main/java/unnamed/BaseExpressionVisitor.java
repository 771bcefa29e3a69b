/*
 * Default ExprVisitor in which every visit method simply descends into the node's children through
 * AbstractParseTreeVisitor.visitChildren. A subclass therefore overrides only the node kinds it
 * cares about and inherits plain traversal for the rest. With ANTLR's default aggregateResult, a
 * node yields the result of its last visited child, or defaultResult (null) when it has no
 * children.
 */
package unnamed;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

public class BaseExpressionVisitor<T> extends AbstractParseTreeVisitor<T>
    implements ExprVisitor<T> {

  @Override
  public T visitStatement(StatementContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitOrExpr(OrExprContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitExpr(ExprContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitAndExpr(AndExprContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitFactor(FactorContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitUnary(UnaryContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitParenthesized(ParenthesizedContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitParens(ParensContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitName(NameContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitClause(ClauseContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitNegation(NegationContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitTerm(TermContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitClauseList(ClauseListContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitBracket(BracketContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitCompare(CompareContext ctx) {
    return visitChildren(ctx);
  }
}
