package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class RowContext extends ParserRuleContext {
  public RowContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 1; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ConfigurationChangeDetailsVisitor ) return ((ConfigurationChangeDetailsVisitor<? extends T>)visitor).visitRow(this);
    else return visitor.visitChildren(this);
  }
}
