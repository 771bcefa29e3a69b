package unnamed;

/**
 * A server-side RPC connection, known to the code it calls while a request runs. A call with a
 * long timeout marks the endpoint as busy since the time it began.
 */
public interface RpcEndpoint {
    void start();

    long getTimeout();

    void setTimeout(long timeoutMillis);

    /** True while a long call runs. */
    boolean isAvailable();

    void setSecure(boolean secure);
}
