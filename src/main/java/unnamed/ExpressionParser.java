package unnamed;

import com.alvavia.lib.expressions.Expression;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CodePointCharStream;
import org.antlr.v4.runtime.CommonTokenStream;

/**
 * Builds expression trees from text using the generated lexer and grammar plus ExpressionBuilder.
 */
public class ExpressionParser 
{
	private AbstractServerState context;
	
	public ExpressionParser(AbstractServerState context) {
		this.context = context;
	}
		
	public Expression parseForObject(Object target, String expr) {
		// The initializer guards against null, since the builder can return null for an empty
		// statement.
		return parseExpression(expr, (ex) -> {
			if (ex != null)
				ex.prepare(target, context);
		});
	}
	
	public Expression parse(String expr) {
		return parseExpression(expr, (ex) -> {});
	}

	/** 
	 * Parses expression text and passes the result to the initializer
	 * @param text			expression text
	 * @param initializer	called with the parsed expression
	 * @return				parsed expression
	 */
	protected Expression parseExpression(String text, ExpressionInitializer initializer) {
		CodePointCharStream stream = CharStreams.fromString(text);
		ExpressionLexer lexer = new ExpressionLexer(stream);
		SyntaxErrorCollector errors = new SyntaxErrorCollector();
		lexer.addErrorListener(errors);
		
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		ExpressionParserGrammar parser = new ExpressionParserGrammar(tokens);
		parser.addErrorListener(errors);
		Expression ret;
		
		// Any failure while building or initializing is logged with the source text and rethrown
		// unchecked, keeping the original stack trace but not the cause chain.
		try {

			// construct expression
			ret = (Expression) new ExpressionBuilder(context).visit(parser.statement());
			
			initializer.initialize(ret);
		
		} catch (Throwable ex) {
			// rethrow as runtime exception keeping the original stack trace
			Loggers.serverLog.error("Failed to parse expression: '" + text + "'");
			RuntimeException e = new RuntimeException(ex.getMessage());
			e.setStackTrace(ex.getStackTrace());
			throw e;
		}
		// Syntax errors that recovery absorbed are checked only after a successful build, and they
		// still make the whole parse fail.
		String errorStr = errors.getErrors();
		if (errorStr != null && !errorStr.isEmpty()) {
			throw new RuntimeException("Expression parsing failed: " + errorStr);
		}

		return ret;
	}
	
	/**
	 * Formats given expression with quotes where necessary
	 * @param expression	expression of interest
	 */
	public String format(Expression expression) {
		return format(expression, new ExpressionPrinter());
	}


	/** 
	 * Formats given expression using given printer
	 * @param expression	expression of interest
	 * @param printer		printer to be used
	 */
	public String format(Expression expression, ExpressionPrinter printer) {
		expression.accept(printer);
		return printer.getResult();
	}
}
