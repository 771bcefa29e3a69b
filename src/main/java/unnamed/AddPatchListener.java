/*
 * Handles the Add 9-Patch button: it lets the user pick an image, registers it in the shared
 * RectMath instance under an artwork/ path, opens it in the editor, and then tells the combo box's
 * listeners that a row was added. PatchListModel stores those listeners in PatchEditor's list, so
 * firing intervalAdded here is what makes the combo box show the new entry.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class AddPatchListener
    implements ActionListener
{
    final PatchEditor owner;

    AddPatchListener( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( final ActionEvent e )
    {
        final JFileChooser fc = new JFileChooser();
        File currDir = new File( "." );
        // The chooser starts in ./artwork when that folder exists, and otherwise in the working
        // directory.
        if ( new File( "artwork" ).exists() )
            currDir = new File( "artwork" );
        fc.setCurrentDirectory( currDir );
        fc.setDialogTitle( "Choose patch image" );
        fc.setFileSelectionMode( JFileChooser.FILES_ONLY );

        if ( fc.showDialog( owner.frame, "OK" ) != JFileChooser.APPROVE_OPTION )
            return;

        final RectMath repo = RectMath.getInstance();
        final File srcFile = fc.getSelectedFile();
        // Only the file name is kept. A file picked from another folder is still opened as
        // artwork/<name> by loadPatch, which throws if no such file exists there.
        final String simplePatchName = "artwork/" + srcFile.getName();
        // The name is the duplicate key, so picking the same file twice only shows a warning and
        // adds nothing.
        if ( repo.getPatch( simplePatchName ) != null )
        {
            new JOptionPane( "Patch was already added", JOptionPane.WARNING_MESSAGE )
                .createDialog( new JFrame(), "Warning" ).setVisible( true );
            return;
        }
        final SkinImage newNinePatch = new SkinImage();
        newNinePatch.name = simplePatchName;
        final int idx = RectMath.getInstance().addPatch( newNinePatch );

        owner.loadPatch( newNinePatch );

        // The index returned by addPatch is used as both ends of the added interval.
        final ListDataEvent lde = new ListDataEvent( owner.listModel, ListDataEvent.INTERVAL_ADDED, idx, idx );

        for ( final ListDataListener next : owner.listDataListeners )
            next.intervalAdded( lde );
    }
}
