package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ClauseContext extends ParserRuleContext {
  public CompareContext getValue() {
    return getRuleContext(CompareContext.class, 0);
  }
  public ClauseContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 9; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitClause(this);
    else return visitor.visitChildren(this);
  }
}
