/*
 * Ends the whole JVM with status 0 as soon as the user closes the window this adapter is added to.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseAdapter
    extends WindowAdapter
{
    final PatchEditor owner;

    ExitOnCloseAdapter( final PatchEditor owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing( final WindowEvent e )
    {
        System.exit( 0 );
    }
}
