package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Works out who is whose parent from what the devices see of each other. A device is below
 * another when that one sees it on an interface other than its upstream one, or has it as a
 * wireless station; of the devices a device is below, its parent is the nearest, the one with
 * fewest devices below it. Devices below none go under the root.
 */
public class TopologyBuilder {
    final AbstractServerState model;

    public TopologyBuilder(AbstractServerState model) {
        this.model = model;
    }

    /**
     * Places devs below the device root, which keeps its own place.
     */
    public void startFrom(Device root, List<Device> devs, Map<Integer, Integer> parentMap) {
        List<Device> all = new ArrayList<>(devs);
        if (!all.contains(root)) {
            all.add(root);
        }
        resolve(all, parentMap, root.id, root);
    }

    /**
     * Places devs below each other or directly under root.
     */
    public void placeRoots(List<Device> devs, Map<Integer, Integer> parentMap, PlaceableNode root) {
        resolve(devs, parentMap, root.id, null);
    }

    private void resolve(List<Device> devs, Map<Integer, Integer> parentMap, int rootId, Device rootDevice) {
        Map<Device, Integer> belowCount = new HashMap<>();
        for (Device p : devs) {
            int n = 0;
            for (Device d : devs) {
                if (d != p && isBelow(d, p)) {
                    n++;
                }
            }
            belowCount.put(p, n);
        }
        Map<Device, Device> parents = new HashMap<>();
        for (Device d : devs) {
            if (d == rootDevice) {
                continue;
            }
            Device best = null;
            for (Device p : devs) {
                if (p != d && isBelow(d, p) && (best == null || belowCount.get(p) < belowCount.get(best))) {
                    best = p;
                }
            }
            parents.put(d, best);
        }
        for (Device d : parents.keySet()) {
            Device parent = parents.get(d);
            // a device that would end up below itself goes under the root
            Set<Device> seen = new HashSet<>();
            for (Device up = parent; up != null && up != rootDevice; up = parents.get(up)) {
                if (up == d || !seen.add(up)) {
                    parent = null;
                    break;
                }
            }
            parentMap.put(d.id, parent != null ? parent.id : rootId);
        }
    }

    static boolean isBelow(Device device, Device parent) {
        return parent.hasNonUpstreamLinkTo(device) || parent.hasNonUpstreamLinkFrom(device)
                || parent.isStaConnectedTo(device);
    }
}
