/*
 * Forwards each delivered signal, reduced to its name, to the ServerController passed into the
 * constructor for handling.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

final class SignalForwarderTwo implements SignalHandler {
    final ServerController handler;
    
    SignalForwarderTwo(ServerController handler) {
    	this.handler = handler;
    }
    
    @Override
    public void handle(Signal sig) {
    	String sigName = sig.getName();
        handler.handleSignal(sigName);
    }
}
