/*
 * Orders devices by MAC string in natural String order for Discovery's sorted results; a
 * non-Device element or a null MAC makes compare throw.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

final class DeviceMacComparator implements Comparator
{
    public int compareDevices(Device first, Device second){
        return first.getMac().compareTo(second.getMac());
    }
    @Override
    public int compare(Object firstObject, Object secondObject){
        return compareDevices((Device)firstObject,(Device)secondObject);
    }
}
