package unnamed;

import static unnamed.DetailsLexer.*;

import org.antlr.v4.runtime.InputMismatchException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.atn.ATN;

/**
 * Recursive descent parser of configuration change details over DetailsLexer tokens. The rules, in
 * the order of their indexes:
 * <pre>
 * details       : changedHeader? row* EOF ;
 * row           : ('(+)' | '(-)') property | key '[' fromValue '=&gt;' toValue ']' ;
 * property      : key '=' value ;
 * key           : KEY ;
 * value         : VALUE? ;
 * fromValue     : VALUE? ;
 * toValue       : VALUE? ;
 * changedHeader : NUMBER 'change(s):' | 'No changes' ;
 * </pre>
 * A syntax error is reported to the error listeners and the rest of its line is skipped.
 */
public class DetailsParser extends Parser {
  private static final String[] RULE_NAMES = {"details", "row", "property", "key", "value", "fromValue", "toValue",
      "changedHeader"};

  public DetailsParser(TokenStream input) {
    super(input);
  }

  public DetailsContext details() {
    DetailsContext ctx = new DetailsContext(null, -1);
    if (la(1) == NUMBER || la(1) == NO_CHANGES) {
      ChangedHeaderContext header = add(ctx, new ChangedHeaderContext(ctx, 0));
      try {
        if (la(1) == NUMBER)
          match(header, NUMBER);
        match(header, la(1) == NO_CHANGES ? NO_CHANGES : CHANGES);
      } catch (InputMismatchException e) {
        // reported; the rows follow
      }
    }
    while (la(1) != Token.EOF)
      row(ctx);
    ctx.addChild(createTerminalNode(ctx, _input.LT(1)));
    return ctx;
  }

  private void row(DetailsContext parent) {
    RowContext ctx = add(parent, new RowContext(parent, 0));
    int line = _input.LT(1).getLine();
    try {
      if (la(1) == ADDED || la(1) == REMOVED) {
        match(ctx, la(1));
        PropertyContext property = add(ctx, new PropertyContext(ctx, 0));
        match(add(property, new KeyContext(property, 0)), KEY);
        match(property, EQUALS);
        value(add(property, new ValueContext(property, 0)));
      } else {
        match(add(ctx, new KeyContext(ctx, 0)), KEY);
        match(ctx, LBRACKET);
        value(add(ctx, new FromValueContext(ctx, 0)));
        match(ctx, ARROW);
        value(add(ctx, new ToValueContext(ctx, 0)));
        match(ctx, RBRACKET);
      }
    } catch (InputMismatchException e) {
      while (la(1) != Token.EOF && _input.LT(1).getLine() == line) {
        ctx.addErrorNode(createErrorNode(ctx, _input.LT(1)));
        _input.consume();
      }
    }
  }

  private void value(ParserRuleContext ctx) {
    if (la(1) == VALUE)
      match(ctx, VALUE);
  }

  private static <C extends ParserRuleContext> C add(ParserRuleContext parent, C child) {
    parent.addChild(child);
    return child;
  }

  /**
   * Adds the current token to ctx when it has the given type, else reports it.
   */
  private void match(ParserRuleContext ctx, int type) {
    Token token = _input.LT(1);
    if (token.getType() != type) {
      String found = token.getType() == Token.EOF ? "<EOF>" : token.getText();
      InputMismatchException e = new InputMismatchException(this);
      notifyErrorListeners(token, "mismatched input '" + found + "' expecting " + VOCABULARY.getDisplayName(type), e);
      throw e;
    }
    ctx.addChild(createTerminalNode(ctx, token));
    _input.consume();
  }

  private int la(int i) {
    return _input.LA(i);
  }

  @Override public Vocabulary getVocabulary() { return VOCABULARY; }

  @Override @Deprecated public String[] getTokenNames() { return null; }

  @Override public String[] getRuleNames() { return RULE_NAMES; }

  @Override public String getGrammarFileName() { return "Details"; }

  @Override public ATN getATN() { return null; }
}
