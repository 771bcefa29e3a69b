package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.IntStream;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.VocabularyImpl;
import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.misc.Interval;

/**
 * Splits configuration change details, as ConfigurationBackup.diffConfigs writes them, into tokens
 * for DetailsParser, one line at a time:
 * <pre>
 * 3 change(s):
 * radio.1.freq [5180 =&gt; 5200]
 *  (-) wireless.1.ssid = old name
 *  (+) users.2.name = guest
 * </pre>
 * or <b>No changes</b>. A key runs to the first space; a value takes the rest of its part of the
 * line, spaces included. A line part that fits none of these is reported to the error listeners.
 */
public class DetailsLexer extends Lexer {
  public static final int ADDED = 1, REMOVED = 2, EQUALS = 3, LBRACKET = 4, ARROW = 5, RBRACKET = 6, CHANGES = 7,
      NO_CHANGES = 8, NUMBER = 9, KEY = 10, VALUE = 11;

  public static final Vocabulary VOCABULARY = new VocabularyImpl(
      new String[]{null, "'(+)'", "'(-)'", "'='", "'['", "'=>'", "']'", "'change(s):'", "'No changes'"},
      new String[]{null, null, null, null, null, null, null, null, null, "NUMBER", "KEY", "VALUE"});

  private static final Pattern HEADER = Pattern.compile("(\\d+) (change\\(s\\):)");

  private final Queue<Token> pending = new ArrayDeque<>();
  private int line = 1;
  private int column;

  public DetailsLexer(CharStream input) {
    super(input);
  }

  @Override
  public Token nextToken() {
    while (pending.isEmpty()) {
      while (Character.isWhitespace(_input.LA(1)))
        next();
      if (_input.LA(1) == IntStream.EOF)
        return emitEOF();
      int start = _input.index();
      int startColumn = column;
      while (_input.LA(1) != '\n' && _input.LA(1) != IntStream.EOF)
        next();
      String text = _input.getText(Interval.of(start, _input.index() - 1));
      if (text.endsWith("\r"))
        text = text.substring(0, text.length() - 1);
      splitLine(text, start, startColumn);
    }
    return pending.poll();
  }

  private void splitLine(String text, int start, int startColumn) {
    Matcher header = HEADER.matcher(text);
    if (header.matches()) {
      add(NUMBER, text, header.start(1), header.end(1), start, startColumn);
      add(CHANGES, text, header.start(2), header.end(2), start, startColumn);
      return;
    }
    if (text.equals("No changes")) {
      add(NO_CHANGES, text, 0, text.length(), start, startColumn);
      return;
    }
    int at = 0;
    if (text.startsWith("(+)") || text.startsWith("(-)")) {
      add(text.charAt(1) == '+' ? ADDED : REMOVED, text, 0, 3, start, startColumn);
      at = skipSpaces(text, 3);
    }
    int keyEnd = text.indexOf(' ', at);
    if (keyEnd < 0)
      keyEnd = text.length();
    add(KEY, text, at, keyEnd, start, startColumn);
    at = skipSpaces(text, keyEnd);
    int end = text.length();
    if (at < end && text.charAt(at) == '=') {
      add(EQUALS, text, at, at + 1, start, startColumn);
      int value = at + 1 < end && text.charAt(at + 1) == ' ' ? at + 2 : at + 1;
      add(VALUE, text, value, end, start, startColumn);
      return;
    }
    int arrow = text.indexOf(" => ", at);
    if (at < end && text.charAt(at) == '[' && text.endsWith("]") && arrow >= at && arrow + 4 < end) {
      add(LBRACKET, text, at, at + 1, start, startColumn);
      add(VALUE, text, at + 1, arrow, start, startColumn);
      add(ARROW, text, arrow + 1, arrow + 3, start, startColumn);
      add(VALUE, text, arrow + 4, end - 1, start, startColumn);
      add(RBRACKET, text, end - 1, end, start, startColumn);
      return;
    }
    if (at < end) {
      String msg = "token recognition error at: '" + getErrorDisplay(text.substring(at)) + "'";
      getErrorListenerDispatch().syntaxError(this, null, line, startColumn + text.codePointCount(0, at), msg, null);
    }
  }

  /**
   * Queues a token for text[from, to) of the line starting at input index start; empty parts
   * give no token.
   */
  private void add(int type, String text, int from, int to, int start, int startColumn) {
    if (from >= to)
      return;
    int offset = text.codePointCount(0, from);
    int stop = start + text.codePointCount(0, to) - 1;
    pending.add(_factory.create(_tokenFactorySourcePair, type, null, DEFAULT_TOKEN_CHANNEL, start + offset, stop,
        line, startColumn + offset));
  }

  private static int skipSpaces(String text, int at) {
    while (at < text.length() && text.charAt(at) == ' ')
      at++;
    return at;
  }

  private void next() {
    if (_input.LA(1) == '\n') {
      line++;
      column = 0;
    } else {
      column++;
    }
    _input.consume();
  }

  @Override public int getLine() { return line; }

  @Override public int getCharPositionInLine() { return column; }

  @Override public Vocabulary getVocabulary() { return VOCABULARY; }

  @Override public String[] getRuleNames() { return new String[0]; }

  @Override public String getGrammarFileName() { return "Details"; }

  @Override public ATN getATN() { return null; }
}
