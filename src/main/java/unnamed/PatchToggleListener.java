/*
 * Turns the patch overlay in the editor canvas on or off to match the Show patches box, then
 * relays out, repaints and returns focus to the editor. Rollover and press events also run this
 * handler, but they just reapply the same state.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PatchToggleListener
    implements ChangeListener
{
    final JCheckBox checkBox;
    final PatchEditor owner;

    PatchToggleListener( final PatchEditor owner, final JCheckBox checkBox )
    {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void stateChanged( final ChangeEvent e )
    {
        owner.editor.setHighlighting( checkBox.isSelected() );
        owner.editor.updateLayout();
        owner.editor.repaint();
        owner.focusEditor();
    }
}
