/*
 * Handles the Next button by asking the editor to select the following patch; on the last patch
 * nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPatchListener
    implements ActionListener
{
    final PatchEditor owner;

    NextPatchListener( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( final ActionEvent e )
    {
        owner.selectAdjacentPatch( true );
    }
}
