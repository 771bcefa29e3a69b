package unnamed;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor over the parse tree of rule expressions, one method per rule of ExpressionParserGrammar.
 */
public interface ExprVisitor<T> extends ParseTreeVisitor<T> {
  T visitStatement(StatementContext ctx);

  T visitOrExpr(OrExprContext ctx);

  T visitExpr(ExprContext ctx);

  T visitAndExpr(AndExprContext ctx);

  T visitFactor(FactorContext ctx);

  T visitUnary(UnaryContext ctx);

  T visitParenthesized(ParenthesizedContext ctx);

  T visitParens(ParensContext ctx);

  T visitName(NameContext ctx);

  T visitClause(ClauseContext ctx);

  T visitNegation(NegationContext ctx);

  T visitTerm(TermContext ctx);

  T visitClauseList(ClauseListContext ctx);

  T visitBracket(BracketContext ctx);

  T visitCompare(CompareContext ctx);
}
