/*
 * Exposes a text value and a device count by property name. "count" reads devices.size(), so
 * devices must be set first, and any other name gives null.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

class DeviceListValue extends BasePropertyHolder {

   public String value;
   public List<Device> devices;

   @Override
   public Object getProperty(String name) {
      if(name.equals("value")) {
         return this.value;
      } else if(name.equals("count")) {
         return Integer.valueOf(this.devices.size());
      } else {
         return null;
      }
   }
}
