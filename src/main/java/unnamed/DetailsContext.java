package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class DetailsContext extends ParserRuleContext {
  public DetailsContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 0; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ConfigurationChangeDetailsVisitor ) return ((ConfigurationChangeDetailsVisitor<? extends T>)visitor).visitDetails(this);
    else return visitor.visitChildren(this);
  }
}
