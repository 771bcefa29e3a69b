/*
 * Parse-tree node for rule index 13 holding terminals of token types 28 and 27. Each getter
 * returns the first such child or null. ExprVisitor instances are dispatched to visitBracket.
 */
package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class BracketContext extends ParserRuleContext {

  public TerminalNode getOpenBracket() {
    return getToken(28, 0);
  }
  public TerminalNode getCloseBracket() {
    return getToken(27, 0);
  }
  public BracketContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 13; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitBracket(this);
    else return visitor.visitChildren(this);
  }
}
