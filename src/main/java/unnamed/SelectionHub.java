/*
 * Keeps several selection models in step. register hooks a PropagateListener onto each model, so
 * when one model fires, propagate pushes its selection into every other registered model and then
 * notifies the hub's own listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SelectionHub {

    List<SelectionModelListener> managers = new ArrayList<SelectionModelListener>();

    /**
     * Created on the first addListener call, so it stays null when the hub has no listeners.
     */
    protected List<ActionListener> listeners;

    public SelectionModelListener register(SelectionModelListener selectionModelListener) {
        managers.add(selectionModelListener);
        selectionModelListener.addListener(new PropagateListener(this));
        return selectionModelListener;
    }

    /**
     * The firing model is skipped by identity, and getSelection is called once per target. The
     * shown applySelection implementations refresh their snapshot without notifying listeners, so
     * propagation does not bounce back.
     */
    public void propagate(SelectionModelListener selectionModelListener) {
        for (SelectionModelListener m: managers) {
            if (m == selectionModelListener) {
                continue;
            }
            m.applySelection(selectionModelListener.getSelection());
        }
        if (listeners != null) {
            for (ActionListener l: listeners) {
                l.actionPerformed(new ActionEvent(this));
            }
        }
    }

    public void addListener(ActionListener actionListener) {
        if (listeners == null) {
            listeners = new ArrayList<ActionListener>();
        }
        listeners.add(actionListener);
    }
}
