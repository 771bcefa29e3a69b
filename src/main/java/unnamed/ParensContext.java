/*
 * Parse-tree node for rule index 7 with terminals of token types 16 and 17, each returned as the
 * first such child or null. ExprVisitor instances go to visitParens, and other visitors traverse
 * the children.
 */
package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ParensContext extends ParserRuleContext {

  public TerminalNode getOpenParen() {
    return getToken(16, 0);
  }

  public TerminalNode getCloseParen() {
    return getToken(17, 0);
  }

  public ParensContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override public int getRuleIndex() { return 7; }

  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitParens(this);
    else return visitor.visitChildren(this);
  }
}
