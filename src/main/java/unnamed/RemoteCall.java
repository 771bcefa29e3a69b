package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that can be called over the RPC channel. The id names the method on the wire;
 * logged calls are one-way: the caller does not wait for a reply.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RemoteCall {
    int id();

    boolean authenticated() default false;

    boolean logged() default false;

    boolean waitForReply() default false;

    boolean urgent() default false;

    boolean cancellable() default false;

    boolean streaming() default false;

    /** Seconds the caller waits for the reply; the default is RemoteDeviceApi.MEDIUM_DELAY. */
    int timeout() default 15;
}
