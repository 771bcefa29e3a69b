package unnamed;

/**
 * Basic class for functions, which need custom processing 
 * @param <T> type of handled function
 */
public abstract class FunctionHandler<T> {

	/**
	 * A call without a parameter list is rejected, not treated as zero arguments.
	 */
	public T parseCall(TermContext ctx) {
        ClauseListContext callContext = ctx.getClauses();
        
        if (callContext != null)
        	return createExpression(callContext); 
		
		// no parameter list in the call
		throw new RuntimeException("Expected function parameters");
	}	

	/**
	 * Creates expression for the particular function call 
	 * @param ctx	function call, i.e. <b>NAME (arg1, ..., argN)</b>
	 * @return		expression for the function call
	 */
	abstract T createExpression(ClauseListContext ctx);
	
	/**
	 * Signature of the function, e.g.  <B><I>timeOfDay(int from, int till)</I></B>
	 * @return function signature
	 */
	public abstract String getSignature();

	int parseIntParam(ClauseListContext ctx, int ind) {
        String p = ctx.getClause(ind).getText();
		
        try {
			// Accepts only a plain decimal int; the text may carry a sign but no spaces or
			// fraction.
			return Integer.parseInt(p);
        }
        catch(NumberFormatException ex) {
        	throw new RuntimeException("Failed to parse int parameter " + p);
        }
	}

}
