/*
 * Parse-tree node for rule index 3 that offers typed lookups over its ClauseContext and
 * FactorContext children and sends ExprVisitor instances to visitAndExpr.
 */
package unnamed;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class AndExprContext extends ParserRuleContext {

  /**
   * Returns every ClauseContext child in order. getFactor(i) returns the i-th one, or null when
   * there are fewer.
   */
  public List<ClauseContext> getFactors() {
    return getRuleContexts(ClauseContext.class);
  }
  public ClauseContext getFactor(int i) {
    return getRuleContext(ClauseContext.class,i);
  }
  public FactorContext getValue() {
    return getRuleContext(FactorContext.class, 0);
  }
  public AndExprContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 3; }
  /**
   * A visitor that is not an ExprVisitor just walks the children.
   */
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitAndExpr(this);
    else return visitor.visitChildren(this);
  }
}
