package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ClauseListContext extends ParserRuleContext {
  public ClauseContext getClause(int i) {
    return getRuleContext(ClauseContext.class, i);
  }
  public ClauseListContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 12; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitClauseList(this);
    else return visitor.visitChildren(this);
  }
}
