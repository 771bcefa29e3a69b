/*
 * Handles the Previous button by asking the editor to select the preceding patch; on the first
 * patch nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPatchListener
    implements ActionListener
{
    final PatchEditor owner;

    PreviousPatchListener( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( final ActionEvent e )
    {
        owner.selectAdjacentPatch( false );
    }
}
