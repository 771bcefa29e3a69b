/*
 * Shows or hides the highlighted content in the preview to match the Show content box, then relays
 * out and repaints the preview and returns focus to the editor. A ChangeListener on a check box
 * also runs on rollover and press; those runs simply reapply the same state.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ContentToggleListener
    implements ChangeListener
{
    final JCheckBox checkBox;
    final PatchEditor owner;

    ContentToggleListener( final PatchEditor owner, final JCheckBox checkBox )
    {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void stateChanged( final ChangeEvent e )
    {
        owner.preview.setHighlighted( checkBox.isSelected() );
        owner.preview.layoutRegions();
        owner.preview.repaint();
        owner.focusEditor();
    }
}
