package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class KeyContext extends ParserRuleContext {
  public KeyContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 3; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ConfigurationChangeDetailsVisitor ) return ((ConfigurationChangeDetailsVisitor<? extends T>)visitor).visitKey(this);
    else return visitor.visitChildren(this);
  }
}
