/*
 * Gives access to a data consumer and a time-division loader, and can be flushed.
 */
package unnamed;

public interface StateHolder {

    void flush();

    DataConsumer getState();

    TimeDivLoader getConfig();
}
