package unnamed;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor over the parse tree of rule expressions, one method per rule of ExpressionParserGrammar.
 */
public interface ExprVisitor<T> extends ParseTreeVisitor<T> {
  T visitStatement(StatementContext ctx);

  T visitSuffix(OrExprContext ctx);

  T visitExpr(ExprContext ctx);

  T visitIdentifierList(AndExprContext ctx);

  T visitFactor(FactorContext ctx);

  T visitUnary(UnaryContext ctx);

  T visitParenthesized(ParenthesizedContext ctx);

  T visitOperand(ParensContext ctx);

  T visitName(NameContext ctx);

  T visitClause(ClauseContext ctx);

  T visitNegation(NegationContext ctx);

  T visitTerm(TermContext ctx);

  T visitClauseList(ClauseListContext ctx);

  T visitPrimary(BracketContext ctx);

  T visitValue(CompareContext ctx);
}
