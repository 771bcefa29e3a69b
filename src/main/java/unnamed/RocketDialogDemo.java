/*
 * Shows a replace-devices dialog on a white-cleared canvas listing 15 reconnect items. Each item
 * is a blank device named My Rocket 1 through 15, paired with the same changed-device MAC and
 * platform. Both listeners only print dismiss or close to standard output.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.ReconnectTaskItem;

import java.util.ArrayList;
import java.util.List;

public class RocketDialogDemo {
    public RocketDialogDemo(FullscreenCanvasView canvas)
    {
        canvas.setClearColor(GLColor.WHITE);
        List<ReconnectTaskItem> items = new ArrayList<>();

        for(int i = 1;i <= 15;i++) {
            ReconnectTaskItem null_item = new ReconnectTaskItem(new Device());
            null_item.element.setNodeName("My Rocket " + i);
            null_item.setChangedDevice(new MacPlatformPair("00:01:02:AA:BB:CC", "PS-5AC"));
            items.add(null_item);
        }

        ReplaceDevicesDialog firmwareReplaceDialog = new ReplaceDevicesDialog(items);
        firmwareReplaceDialog.setDismissListener((button)->{
            System.out.println("dismiss");
        });
        firmwareReplaceDialog.showWithListener(canvas, (button)->{
            System.out.println("close");
        });
    }
}
