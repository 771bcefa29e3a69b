package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ChangedHeaderContext extends ParserRuleContext {
  public ChangedHeaderContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 7; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ConfigurationChangeDetailsVisitor ) return ((ConfigurationChangeDetailsVisitor<? extends T>)visitor).visitChangedHeader(this);
    else return visitor.visitChildren(this);
  }
}
