/*
 * Lets the user pick an antenna from the device's antenna list. The chosen id is stored under
 * "radio.1.antenna.id", and that antenna's gain is copied into "radio.1.antenna.gain" so the gain
 * property follows the choice. getValue handles an id that matches no listed antenna by matching
 * the configured gain instead. getValidValues narrows the list by band on dual-band devices using
 * the current IEEE mode, which is why the property depends on "ieee_mode".
 */
package unnamed;

import com.alvavia.ac.configurator.Antenna;
import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class AntennaOption extends ConfigProperty {

    public static final String KEY = "antenna";

    public AntennaOption() {
        key = KEY;
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"ieee_mode"};
    }

    @Override
    public String getValue() {
        int def = device.getDefaultAntenna();
        // Starts from the configured id, or from the device's default antenna if the key is unset.
        int result = device.getConfigInt("radio.1.antenna.id", def);
        boolean unknownId = true;
        List<Antenna> antennas = device.getAntennas();
        for (Antenna antenna : antennas) {
            if (antenna.getId() == result) {
                unknownId = false;
                break;
            }
        }

        // fall back to the first antenna with the configured gain
        if (unknownId) {
            // The gain reads as 0 when unset, so an unknown id with no gain picks the first
            // antenna of gain 0. If no antenna has the gain, the unknown id is returned unchanged.
            int gain = device.getConfigInt("radio.1.antenna.gain", 0);
            for (Antenna antenna : antennas) {
                if (antenna.getGain() == gain) {
                    result = antenna.getId();
                    break;
                }
            }
        }

        return "" + result;
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.antenna.id", value);
        List<Antenna> antennas = device.getAntennas();
        int antennaId = Integer.valueOf(value);
        // If no listed antenna has this id, the id is still stored but the gain key keeps its
        // previous value.
        for (Antenna antenna : antennas) {
            if (antenna.getId() == antennaId) {
                device.setConfig("radio.1.antenna.gain", "" + antenna.getGain());
                break;
            }
        }
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> validValues = new ArrayList<>();
        List<Antenna> antennas = device.getAntennas();
        if (device.supportsDualBand()) {
            // A mode containing "g" (after lowercasing) selects band bit 1, and any other mode
            // selects bit 2. Antennas whose band mask lacks that bit are dropped; for example, an
            // antenna with mask 3 stays under both.
            int band = device.getIeeeMode().toLowerCase().contains("g") ? 1 : 2;
            antennas.removeIf(ant -> (ant.getBand() & band) == 0);
        }
        for (Antenna antenna : antennas) {
            validValues.add(new LVPair("" + antenna.getId(), antenna.getLabel()));
        }
        return validValues;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getLabel() {
        return "Antenna";
    }

    @Override
    public String getDefaultValue() {
        return "" + device.getDefaultAntenna();
    }
}
