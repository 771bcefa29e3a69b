package unnamed;

import com.alvavia.lib.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

public class FunctionRegistry {
	
	/**
	 * Available functions
	 */
	private Map<String, FunctionHandler<? extends Expression>> functions = new HashMap<>();
	
	/**
	 * Keys are the names used in expression text; lookups are case sensitive.
	 */
	public FunctionRegistry(AbstractServerState context) {
		functions.put(GroupMembershipFunction.NAME, new GroupMembershipFunction(context));
		functions.put(StatusChangedFunction.NAME, new StatusChangedFunction());
		functions.put(TimeOfDayFunction.NAME, new TimeOfDayFunction());
		functions.put("isTopologyChildOf", new IsTopologyChildOfFunction(context));		
		functions.put(NotAcknowledgedSinceFunction.NAME, new NotAcknowledgedSinceFunction());		
	}
	
	/** 
	 * Creates corresponding expression handler for given term
	 * @param ctx	function call, i.e. <b>NAME (arg1, ..., argN)</b>
	 * @return		expression for given function call
	 */
	public Expression createExpression(TermContext ctx) {
		 // The function name is matched exactly against the registered keys.
		 String functionName = ctx.getPrimary().getText();

		 FunctionHandler<? extends Expression> handler = functions.get(functionName);
		 
		 // An unknown name fails the whole parse, and the parser turns this into a
		 // RuntimeException.
		 if (handler == null)
			 throw new UnsupportedOperationException(functionName + " not implemented.");
		 
		 return handler.parseCall(ctx);		
	}
	
	/**
	 * Registered functions
	 * @return	map of function name to the appropriate function call handler  
	 */
	public Map<String, FunctionHandler<? extends Expression>> getFunctions() {
		return functions;
	}
}
