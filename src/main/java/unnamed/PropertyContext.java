package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class PropertyContext extends ParserRuleContext {
  public PropertyContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 2; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ConfigurationChangeDetailsVisitor ) return ((ConfigurationChangeDetailsVisitor<? extends T>)visitor).visitProperty(this);
    else return visitor.visitChildren(this);
  }
}
