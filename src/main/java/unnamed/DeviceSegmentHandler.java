/*
 * Adapts a controller client session to the inherited preset state: the constructor registers it
 * as the session's listener, repository events become entries, and received segment bytes are
 * loaded through the session listener's execute call.
 */
package unnamed;

import java.util.HashMap;

public class DeviceSegmentHandler extends ResolutionPreset implements DataConsumer, StatsQuery {
    public DeviceSegmentHandler(ControllerClientSession session) {
        super(session);

        initScales();

        session.registerListener(this);
        setSegmentStates(new HashMap<>());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEvent(RepositoryEntry entry) {
        addEntry(entry);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDeviceSegmentsReceived(final byte[] data) {
        ((ControllerClientSession) getTimeline()).getListener().execute(() -> {
            loadSegments(data);

            // Setting the focused widget to its current value re-applies focus once the new
            // segments are loaded.
            App.getRoot().setFocusedWidget(App.getRoot().getFocusedWidget());
        }, true);
    }

    @Override
    public void flush() {
        flushUpdates();
    }
}
