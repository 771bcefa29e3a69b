/*
 * Parse-tree node for rule index 1 offering typed lookups over its children: all ExprContext
 * children, all nested OrExprContext children, and the first ParensContext and first NameContext.
 * Indexed getters return null when the index exceeds the count of that type. accept sends
 * ExprVisitor instances to visitOrExpr, and any other visitor walks the children.
 */
package unnamed;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class OrExprContext extends ParserRuleContext {

  public List<ExprContext> getTerms() {
    return getRuleContexts(ExprContext.class);
  }
  public ExprContext getTerm(int i) {
    return getRuleContext(ExprContext.class,i);
  }
  public ParensContext getParens() {
    return getRuleContext(ParensContext.class, 0);
  }
  public List<OrExprContext> getOrExprs() {
    return getRuleContexts(OrExprContext.class);
  }
  public OrExprContext getOrExpr(int i) {
    return getRuleContext(OrExprContext.class,i);
  }
  public NameContext getTail() {
    return getRuleContext(NameContext.class, 0);
  }
  public OrExprContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 1; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitOrExpr(this);
    else return visitor.visitChildren(this);
  }
}
