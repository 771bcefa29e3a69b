/*
 * Turns the editor slider into a zoom factor of value divided by maximum, then relays out and
 * repaints the canvas and returns focus to it. For example, 80 of 100 gives 0.8, and 0 gives 0.0.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EditorZoomListener
    implements ChangeListener
{
    final JSlider slider;
    final PatchEditor owner;

    EditorZoomListener( final PatchEditor owner, final JSlider slider )
    {
        this.owner = owner;
        this.slider = slider;
    }

    @Override
    public void stateChanged( final ChangeEvent e )
    {
        owner.editor.setZoomFactor( slider.getValue() / (double)slider.getMaximum() );
        owner.editor.updateLayout();
        owner.editor.repaint();
        owner.focusEditor();
    }
}
