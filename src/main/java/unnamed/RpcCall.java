package unnamed;

import java.lang.reflect.Method;

/**
 * A decoded remote call: the object it goes to, the method and its arguments.
 */
public class RpcCall {
    /** Null for an event method, which carries a RemoteEvent instead. */
    public RemoteCall annotation;
    public String targetName;
    public String methodName;
    public Object target;
    public Method method;
    public Object[] args;
}
