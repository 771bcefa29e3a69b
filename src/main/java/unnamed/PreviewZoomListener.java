/*
 * Turns the preview slider into a scale of value divided by maximum, then relays out and repaints
 * the preview and returns focus to the editor. For example, 50 of 100 gives 0.5, and 0 gives 0.0.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PreviewZoomListener
    implements ChangeListener
{
    final JSlider slider;
    final PatchEditor owner;

    PreviewZoomListener( final PatchEditor owner, final JSlider slider )
    {
        this.owner = owner;
        this.slider = slider;
    }

    @Override
    public void stateChanged( final ChangeEvent e )
    {
        owner.preview.setScale( slider.getValue() / (double)slider.getMaximum() );
        owner.preview.layoutRegions();
        owner.preview.repaint();
        owner.focusEditor();
    }
}
