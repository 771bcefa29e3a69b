/*
 * Tracks which data objects are selected and reacts to taps and widget changes. MapScene hands it
 * to each widget in addWidget and uses isSelected in drawWidgets, so selected widgets are drawn
 * above unselected ones.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.Set;

public abstract interface SelectionModel
{
  public abstract void attachScene(MapScene scene);

  public abstract boolean canSelect(MapScene scene, Object data);

  public abstract boolean isSelected(Object data);

  public abstract boolean isSelectable(Object data);

  public abstract void setSelected(Object data, boolean selected);

  public abstract void select(Object data);

  public abstract void deselect(Object data);

  public abstract void clearSelection();

  public abstract Set getSelection();

  public abstract void onTap(Point point, Object data);

  public abstract void onWidgetAdded(LinkDecorator widget);

  public abstract void onWidgetRemoved(LinkDecorator widget);
}
