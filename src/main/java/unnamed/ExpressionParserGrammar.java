package unnamed;

import static unnamed.ExpressionLexer.*;

import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.antlr.v4.runtime.tree.ParseTree;

/**
 * Recursive descent parser of rule expressions over ExpressionLexer tokens. The rules, in the order
 * of their indexes:
 * <pre>
 * statement     : (orExpr | expr)? EOF ;
 * orExpr        : unary parens name | parenthesized ;     -- right recursive: a AND (b OR c)
 * expr          : '(' expr ')' | andExpr | term ;
 * andExpr       : clause factor clause ;                  -- propName op value
 * factor        : '=' | '!=' | '&lt;' | '&lt;=' | '&gt;' | '&gt;=' | 'contains' | 'startsWith' | 'endsWith' | 'isOn' | 'isOff' ;
 * unary         : expr | orExpr ;                         -- left operand: one operand or a parenthesized chain
 * parenthesized : '(' orExpr ')' ;
 * parens        : AND | OR ;
 * name          : orExpr | expr ;                         -- right operand
 * clause        : (compare | negation)+ ;                 -- e.g. 1.5 Mbps
 * negation      : '-' NUMBER ;
 * term          : bracket '(' clauseList? ')' ;           -- function call
 * clauseList    : clause (',' clause)* ;
 * bracket       : ID ;
 * compare       : ID | NUMBER | STRING ;
 * </pre>
 * ExpressionBuilder folds the right recursive chains into left to right order. The first syntax
 * error is reported to the error listeners and ends the parse with a ParseCancellationException.
 */
public class ExpressionParserGrammar extends Parser {
  private static final String[] RULE_NAMES = {"statement", "orExpr", "expr", "andExpr", "factor", "unary",
      "parenthesized", "parens", "name", "clause", "negation", "term", "clauseList", "bracket", "compare"};

  public ExpressionParserGrammar(TokenStream input) {
    super(input);
  }

  public StatementContext statement() {
    StatementContext ctx = new StatementContext(null, -1);
    if (la(1) != Token.EOF)
      expression(ctx);
    match(ctx, Token.EOF, "<EOF>");
    return ctx;
  }

  /**
   * Parses an orExpr, or a lone expr when no AND or OR follows the first operand.
   */
  private void expression(ParserRuleContext parent) {
    ParserRuleContext operand = operand();
    if (la(1) != AND && la(1) != OR) {
      add(parent, operand);
      return;
    }
    OrExprContext ctx = add(parent, new OrExprContext(parent, 0));
    add(add(ctx, new UnaryContext(ctx, 0)), operand);
    match(add(ctx, new ParensContext(ctx, 0)), la(1), null);
    expression(add(ctx, new NameContext(ctx, 0)));
  }

  /**
   * Parses one operand, not yet attached: an expr, or an orExpr for a parenthesized chain.
   */
  private ParserRuleContext operand() {
    if (la(1) == LPAREN) {
      ParenthesizedContext group = new ParenthesizedContext(null, 0);
      match(group, LPAREN, null);
      expression(group);
      match(group, RPAREN, "')'");
      if (group.getChild(1) instanceof OrExprContext) {
        OrExprContext chain = new OrExprContext(null, 0);
        add(chain, group);
        return chain;
      }
      ExprContext ctx = new ExprContext(null, 0);
      for (ParseTree child : group.children) {
        child.setParent(ctx);
        ctx.addAnyChild(child);
      }
      return ctx;
    }
    ExprContext ctx = new ExprContext(null, 0);
    if (la(1) == ID && la(2) == LPAREN)
      term(ctx);
    else
      andExpr(ctx);
    return ctx;
  }

  private void andExpr(ParserRuleContext parent) {
    AndExprContext ctx = add(parent, new AndExprContext(parent, 0));
    clause(ctx);
    match(add(ctx, new FactorContext(ctx, 0)), la(1) >= EQ && la(1) <= IS_OFF ? la(1) : EQ,
        "{'=', '!=', '<', '<=', '>', '>=', 'contains', 'startsWith', 'endsWith', 'isOn', 'isOff'}");
    clause(ctx);
  }

  private void term(ParserRuleContext parent) {
    TermContext ctx = add(parent, new TermContext(parent, 0));
    match(add(ctx, new BracketContext(ctx, 0)), ID, null);
    match(ctx, LPAREN, null);
    if (la(1) != RPAREN) {
      ClauseListContext list = add(ctx, new ClauseListContext(ctx, 0));
      clause(list);
      while (la(1) == COMMA) {
        match(list, COMMA, null);
        clause(list);
      }
    }
    match(ctx, RPAREN, "{',', ')'}");
  }

  private void clause(ParserRuleContext parent) {
    ClauseContext ctx = add(parent, new ClauseContext(parent, 0));
    do {
      if (la(1) == MINUS) {
        NegationContext negation = add(ctx, new NegationContext(ctx, 0));
        match(negation, MINUS, null);
        match(negation, NUMBER, "NUMBER");
      } else {
        match(add(ctx, new CompareContext(ctx, 0)), la(1) == NUMBER || la(1) == STRING ? la(1) : ID,
            "{ID, NUMBER, STRING, '-'}");
      }
    } while (la(1) == ID || la(1) == NUMBER || la(1) == STRING || la(1) == MINUS);
  }

  private static <C extends ParserRuleContext> C add(ParserRuleContext parent, C child) {
    child.parent = parent;
    parent.addChild(child);
    return child;
  }

  /**
   * Adds the current token to ctx when it has the given type, else reports what was expected.
   */
  private void match(ParserRuleContext ctx, int type, String expected) {
    Token token = _input.LT(1);
    if (token.getType() != type) {
      String found = token.getType() == Token.EOF ? "<EOF>" : token.getText();
      String msg = "mismatched input '" + found + "' expecting " + expected;
      notifyErrorListeners(token, msg, null);
      throw new ParseCancellationException("line " + token.getLine() + ":" + token.getCharPositionInLine() + " " + msg);
    }
    ctx.addChild(createTerminalNode(ctx, token));
    if (type != Token.EOF)
      _input.consume();
  }

  private int la(int i) {
    return _input.LA(i);
  }

  @Override public Vocabulary getVocabulary() { return VOCABULARY; }

  @Override @Deprecated public String[] getTokenNames() { return null; }

  @Override public String[] getRuleNames() { return RULE_NAMES; }

  @Override public String getGrammarFileName() { return "Expression"; }

  @Override public ATN getATN() { return null; }
}
