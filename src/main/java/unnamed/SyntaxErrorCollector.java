/*
 * Gathers every syntax error reported by the lexer and parser it is attached to into one text
 * block; ExpressionParser reads it after building the expression and throws if it is not empty.
 */
package unnamed;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

public class SyntaxErrorCollector extends BaseErrorListener {

	/**
	 * Error messages
	 */
	private StringBuilder errors = new StringBuilder();	
	
	@Override
    public void syntaxError(Recognizer<?, ?> recognizer,
                            Object offendingSymbol,
                            int line,
                            int charPositionInLine,
                            String msg,
                            RecognitionException e) {

        appendError(line,
        		charPositionInLine,
        		msg,
        		errors);
        super.syntaxError(recognizer, offendingSymbol, line, charPositionInLine, msg, e);
    }
    
	
	public String getErrors() {
		return errors.toString();
	}
	
	private void appendError(int line, int charPositionInLine, String msg,
			StringBuilder errors) {
		errors.append("line ").append(line).append(":").append(
				charPositionInLine).append(" ");
		errors.append(msg).append('\n');
	}	
}
