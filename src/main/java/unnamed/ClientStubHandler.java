package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Behind a client-side proxy of a server object: each call goes to the server by name.
 */
class ClientStubHandler implements InvocationHandler {
    private final RpcClient client;
    private final String objectName;

    ClientStubHandler(RpcClient client, String objectName) {
        this.client = client;
        this.objectName = objectName;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return ClientCallbackHandler.invokeObjectMethod(proxy, method, args, objectName);
        }
        return client.invoke(objectName, method, args == null ? new Object[0] : args);
    }
}
