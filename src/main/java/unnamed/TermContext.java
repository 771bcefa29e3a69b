package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class TermContext extends ParserRuleContext {
  public BracketContext getPrimary() {
    return getRuleContext(BracketContext.class, 0);
  }
  public ClauseListContext getClauses() {
    return getRuleContext(ClauseListContext.class, 0);
  }
  public TermContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 11; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitTerm(this);
    else return visitor.visitChildren(this);
  }
}
