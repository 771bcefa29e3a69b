package unnamed;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.IntStream;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.LexerNoViableAltException;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.VocabularyImpl;
import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.misc.Interval;

/**
 * Splits rule expression text into tokens for ExpressionParserGrammar, e.g.
 * <b>(statusFlags isOn "Crashed" OR cpu@ath0~current &gt;= -5) AND timeOfDay(3600, 7200)</b>.
 * AND and OR ignore case; the comparison words do not. Words are letters, digits and _ . @ ~ -,
 * starting with a letter or _. Strings are double quoted with \" inside. Unknown characters are
 * reported to the error listeners and skipped.
 */
public class ExpressionLexer extends Lexer {
  public static final int LPAREN = 1, RPAREN = 2, COMMA = 3, EQ = 4, NOT_EQ = 5, LESS = 6, LESS_EQ = 7,
      GREATER = 8, GREATER_EQ = 9, CONTAINS = 10, STARTS_WITH = 11, ENDS_WITH = 12, IS_ON = 13, IS_OFF = 14,
      MINUS = 15, AND = 16, OR = 17, ID = 23, NUMBER = 24, STRING = 25;

  private static final String[] LITERAL_NAMES = {null, "'('", "')'", "','", "'='", "'!='", "'<'", "'<='", "'>'",
      "'>='", "'contains'", "'startsWith'", "'endsWith'", "'isOn'", "'isOff'", "'-'"};
  private static final String[] SYMBOLIC_NAMES = {null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, "AND", "OR", null, null, null, null, null, "ID", "NUMBER", "STRING"};
  public static final Vocabulary VOCABULARY = new VocabularyImpl(LITERAL_NAMES, SYMBOLIC_NAMES);

  private int line = 1;
  private int column;

  public ExpressionLexer(CharStream input) {
    super(input);
  }

  @Override
  public Token nextToken() {
    for (;;) {
      while (Character.isWhitespace(la(1)))
        next();
      _tokenStartCharIndex = _input.index();
      _tokenStartLine = line;
      _tokenStartCharPositionInLine = column;
      if (la(1) == IntStream.EOF)
        return emitEOF();
      _type = scan(la(1));
      if (_type != 0)
        return emit();
      notifyListeners(new LexerNoViableAltException(this, _input, _tokenStartCharIndex, null));
      if (_input.index() == _tokenStartCharIndex)
        next();
    }
  }

  /**
   * Consumes one token starting with c and returns its type, or 0 when none starts here.
   */
  private int scan(int c) {
    switch (c) {
      case '(': next(); return LPAREN;
      case ')': next(); return RPAREN;
      case ',': next(); return COMMA;
      case '-': next(); return MINUS;
      case '=': next(); return EQ;
      case '!':
        if (la(2) != '=')
          return 0;
        next(); next();
        return NOT_EQ;
      case '<':
        next();
        if (la(1) != '=')
          return LESS;
        next();
        return LESS_EQ;
      case '>':
        next();
        if (la(1) != '=')
          return GREATER;
        next();
        return GREATER_EQ;
      case '"':
        next();
        while (la(1) != '"') {
          if (la(1) == IntStream.EOF)
            return 0;
          if (la(1) == '\\' && la(2) != IntStream.EOF)
            next();
          next();
        }
        next();
        return STRING;
    }
    if (c >= '0' && c <= '9') {
      // digits with dotted parts, e.g. 12, 1.5 or 10.0.0.1
      do {
        next();
        while (la(1) >= '0' && la(1) <= '9')
          next();
      } while (la(1) == '.' && la(2) >= '0' && la(2) <= '9' && next());
      return NUMBER;
    }
    if (Character.isLetter(c) || c == '_') {
      while (Character.isLetterOrDigit(la(1)) || la(1) == '_' || la(1) == '.' || la(1) == '@' || la(1) == '~' || la(1) == '-')
        next();
      String word = _input.getText(Interval.of(_tokenStartCharIndex, _input.index() - 1));
      if (word.equalsIgnoreCase("and"))
        return AND;
      if (word.equalsIgnoreCase("or"))
        return OR;
      for (int type = CONTAINS; type <= IS_OFF; type++)
        if (LITERAL_NAMES[type].equals("'" + word + "'"))
          return type;
      return ID;
    }
    return 0;
  }

  private int la(int i) {
    return _input.LA(i);
  }

  private boolean next() {
    if (la(1) == '\n') {
      line++;
      column = 0;
    } else {
      column++;
    }
    _input.consume();
    return true;
  }

  @Override public int getLine() { return line; }

  @Override public int getCharPositionInLine() { return column; }

  @Override public Vocabulary getVocabulary() { return VOCABULARY; }

  @Override public String[] getRuleNames() { return new String[0]; }

  @Override public String getGrammarFileName() { return "Expression"; }

  @Override public ATN getATN() { return null; }
}
