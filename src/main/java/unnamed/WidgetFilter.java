package unnamed;

/**
 * Sees a control's key events before the control; returning true consumes the event.
 */
public interface WidgetFilter {
    boolean accept(ControlWidget widget, KeyboardEvent event);
}
