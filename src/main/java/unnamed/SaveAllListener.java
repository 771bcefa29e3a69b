/*
 * Handles Save All by opening artwork/ninepatches.properties, relative to the working directory,
 * and passing that stream to RectMath's save. Opening the stream replaces any existing file.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;

class SaveAllListener
    implements ActionListener
{
    final PatchEditor owner;

    SaveAllListener( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( final ActionEvent e )
    {
        try
        {
            final FileOutputStream fos = new FileOutputStream( "artwork/ninepatches.properties" );
            RectMath.getInstance().save( fos );
            fos.close();
            PatchEditor.log( "artwork/ninepatches.properties saved Ok" );
            owner.focusEditor();
        }
        catch ( final Throwable t )
        {
            // Any failure, such as a missing artwork folder, is rethrown unchecked, and focus is
            // not returned to the editor.
            throw new RuntimeException( t );
        }
    }
}
