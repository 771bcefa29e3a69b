package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Behind a server-side proxy of a client's listener: each call is sent to the client, which runs
 * it without replying.
 */
class ClientCallbackHandler implements InvocationHandler {
    private final SecureChannel channel;
    private final String objectName;

    ClientCallbackHandler(SecureChannel channel, String objectName) {
        this.channel = channel;
        this.objectName = objectName;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return invokeObjectMethod(proxy, method, args, objectName);
        }
        channel.sendCall(objectName, method, args);
        return null;
    }

    /** equals, hashCode and toString of a proxy work on the proxy itself. */
    static Object invokeObjectMethod(Object proxy, Method method, Object[] args, String objectName) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "remote " + objectName;
        }
    }
}
