/*
 * Produces the wlanLatency value by reading wlanTxLatency, falling back to latency when that is
 * -1, and writing the result as an int.
 */
package unnamed;

import java.util.Map;

class LatencyExtractor extends ValueParser {

    final AirMaxStatsSource owner;

    LatencyExtractor(final AirMaxStatsSource owner) {
        this.owner = owner;
    }

    @Override
    public boolean extract(final Map<String, String> attributes,
            final ByteStream output,
            final String fieldName,
            final int networkInterfaceIndex) {
        final int latency = readWlanLatency(attributes);
        // -1 passes through as the no-value marker; any other value is multiplied by 1000, so 4
        // becomes 4000.
        output.writeInt(latency == -1 ? -1 : (latency * 1000));
        return true;
    }

    private int readWlanLatency(final Map<String, String> extracteStats) {
        int wlanCalcLatency = getInt("wlanTxLatency", extracteStats);

        if (wlanCalcLatency == -1) {
            wlanCalcLatency = getInt("latency", extracteStats);
        }

        return wlanCalcLatency;
    }

}
