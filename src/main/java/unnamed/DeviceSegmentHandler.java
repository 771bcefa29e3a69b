package unnamed;

import java.util.HashMap;

public class DeviceSegmentHandler extends ResolutionPreset implements DataConsumer {
    public DeviceSegmentHandler(ControllerClientSession session) {
        super(session);

        initialize();

        session.registerConsumer(this);
        setSegments(new HashMap<>());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEvent(RepositoryEntry entry) {
        handleEvent(entry);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDeviceSegmentsReceived(final byte[] data) {
        ((ControllerClientSession) getSession()).getListener().execute(() -> {
            loadSegments(data);

            App.getRoot().setFocusedWidget((Widget) App.getRoot().getFocusedWidget());
        }, true);
    }

    @Override
    public void flush() {
        flushSegments();
    }
}
