/*
 * Copies the state of the Opaque content box into the current patch's enabled flag, then relays
 * out and repaints the preview. loadPatch sets the box from the patch after assigning
 * currentPatch, so that call writes back the same value it just read.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OpaqueToggleListener
    implements ItemListener
{
    final PatchEditor owner;

    OpaqueToggleListener( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged( final ItemEvent e )
    {

        owner.currentPatch.enabled = e.getStateChange() == ItemEvent.SELECTED;
        PatchEditor.log( "setting currNinePatch.opaqueContent = " + owner.currentPatch.enabled );
        owner.preview.layoutRegions();
        owner.preview.repaint();
    }
}
