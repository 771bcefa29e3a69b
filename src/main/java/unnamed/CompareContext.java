/*
 * Parse-tree node for rule index 14. Each of its four getters returns the first terminal child of
 * one token type (23 to 26), or null when the parse produced none. ExprVisitor instances go to
 * visitCompare, and any other visitor just walks the children.
 */
package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class CompareContext extends ParserRuleContext {

  public TerminalNode getNameToken() {
    return getToken(23, 0);
  }
  public TerminalNode getOpToken() {
    return getToken(24, 0);
  }
  public TerminalNode getValueToken() {
    return getToken(25, 0);
  }
  public TerminalNode getEndToken() {
    return getToken(26, 0);
  }

  public CompareContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }
  @Override public int getRuleIndex() { return 14; }
  @Override
  public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
    if ( visitor instanceof ExprVisitor ) return ((ExprVisitor<? extends T>)visitor).visitCompare(this);
    else return visitor.visitChildren(this);
  }
}
