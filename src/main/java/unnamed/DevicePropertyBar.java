/*
 * Fills a gauge bar from the device property a view configuration names. Signal properties are
 * scaled between the server's configured bar minimum and maximum, and percentage properties are
 * divided by 100. Either way the ratio is clamped to 0..1 and shown with a text overlay. A null
 * property value returns before anything is drawn, and any other property name draws with a zero
 * fill.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.SingleDevPropView;

public class DevicePropertyBar extends GaugeWidget {
    private SingleDevPropView view;
    private AbstractServerState model;
    private Device device;

    public DevicePropertyBar(SingleDevPropView view, Device device, AbstractServerState model)
    {
        this.device = device;
        this.view = view;
        this.model = model;
    }

    @Override
    public void draw(GLPainter painter)
    {
        float ratio = 0.0f;
        Object value = device.getProperty(view.getPropExpression());
        if(value == null) {
            return;
        }
        if(view.getPropName().equals("signal") ||
                view.getPropName().equals("chain0Signal") ||
                view.getPropName().equals("chain1Signal")) {
            final int signal = (Integer)device.getProperty(view.getPropExpression());
            final int max = model.getServerSettings().getSignalStrengthBarMaximum();
            final int min = model.getServerSettings().getSignalStrengthBarMinimum();
            // Example with min -90, max -40 and signal -65: ratio = 1 - 25/50 = 0.5. A signal
            // above max goes past 1 and is clamped.
            ratio = 1.f - (float)(max - signal) / (max - min);

            if(ratio < 0) { ratio = 0; }
            else if(ratio > 1) { ratio = 1.0f; }
            // A signal of exactly 0 is labelled -40 dBm, while the fill still uses the raw 0.
            int signalVal = signal == 0 ? -40 : signal;
            setOverlayText(signalVal + " dBm");

        } else if(view.getPropName().equals("amc") ||
                view.getPropName().equals("amq") ||
                view.getPropName().equals("airTime") ||
                view.getPropName().equals("memUsage") ||
                view.getPropName().equals("cpuUsage")) {
            if(view.getPropName().equals("amc") ||
                    view.getPropName().equals("amq") ||
                    view.getPropName().equals("airTime")) {
                // amc, amq and airTime use the spectrum image; memUsage and cpuUsage use the gauge
                // image.
                useSpectrumImage();
            } else {
                useGaugeImage();
            }
            Integer percent = (Integer)device.getProperty(view.getPropExpression());
            ratio = percent / 100.0f;
            if(ratio < 0) { ratio = 0; }
            else if(ratio > 1) { ratio = 1.0f; }
            setOverlayText(percent + " %");
        }
        setFillRatio(ratio);
        super.draw(painter);
    }
}
