/*
 * Contract for a scene controller: it is told when the server state, view, events or device-group
 * model change, exposes its root container and layout, and adds, removes, shows, hides, swaps and
 * refreshes ToolboxHeader nodes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;

public interface SceneController
  {
    void onViewAttached (AbstractServerState view);
    
    void onViewChanged (FullscreenCanvasView view);
    
    void onEventAdded (DeviceEvent model);
    
    ContainerWidget getRoot ();    
    
    Widget getLayout ();    
    
    Widget setLayout (Widget widget);
    
    void onModelUpdated (final DevicesGroup devGroup);    

    void addChildWithOptions (final ToolboxHeader item, final ActionListener onAdding);
    
    void addChild (final ToolboxHeader item);
    
    void removeChild (final ToolboxHeader item);
    
    void showNode (final ToolboxHeader item);
    
    void hideNode (final ToolboxHeader item);

    void swapModels (final ToolboxHeader model1, final ToolboxHeader model2);

	void refreshNode (final ToolboxHeader lowerNode);
  }
