/*
 * StateHolder whose flush does nothing and whose state and config are both null.
 */
package unnamed;

public class NullStateHolder implements StateHolder {
    @Override
    public void flush() {

    }

    @Override
    public DataConsumer getState() {
        return null;
    }

    @Override
    public TimeDivLoader getConfig() {
        return null;
    }
}
