/*
 * Holds a client session's two stores: flush builds and starts a segment handler and an events
 * loader, and the getters return them. Until flush has run, both getters return null.
 */
package unnamed;

public class StorageServices implements StateHolder {

    private ControllerClientSession context;
    private DeviceSegmentHandler nodeStore;
    private EventsLoader taskStore;

    public StorageServices(ControllerClientSession context) {
        this.context = context;
    }

    @Override
    public void flush() {
        nodeStore = new DeviceSegmentHandler(context);
        nodeStore.onStart();
        taskStore = new EventsLoader(context);
        taskStore.onStart();
    }

    @Override
    public DataConsumer getState() {
        return nodeStore;
    }

    @Override
    public TimeDivLoader getConfig() {
        return taskStore;
    }
}
