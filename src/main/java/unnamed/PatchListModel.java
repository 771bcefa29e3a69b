/*
 * A combo box model over the patches held by RectMath, shown sorted by name with case ignored. The
 * selection lives in PatchEditor: choosing an item loads it through loadPatch, and getSelectedItem
 * returns currentPatch. Listeners are kept in PatchEditor's list, which AddPatchListener uses to
 * announce new rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

class PatchListModel
    implements ComboBoxModel
{
    List cachedPatches;
    final RectMath repository;

    PatchListModel( final PatchEditor owner, final RectMath repository )
    {
        this.owner = owner;
        this.repository = repository;
        this.cachedPatches = null;
    }

    final PatchEditor owner;

    @Override
    public void removeListDataListener( final ListDataListener l )
    {
        owner.listDataListeners.remove( l );
    }

    @Override
    public int getSize()
    {
        refreshCache();
        return cachedPatches.size();
    }

    @Override
    public Object getElementAt( final int index )
    {
        refreshCache();
        return cachedPatches.get( index );
    }

    @Override
    public void addListDataListener( final ListDataListener l )
    {
        owner.listDataListeners.add( l );
    }

    @Override
    public void setSelectedItem( final Object anItem )
    {
        owner.loadPatch( (SkinImage)anItem );
    }

    @Override
    public Object getSelectedItem()
    {
        return owner.currentPatch;
    }

    private void refreshCache()
    {
        // The sorted copy is rebuilt only when it is missing or its count differs from the
        // repository's. A change that keeps the count keeps the old copy and its order.
        if ( ( cachedPatches == null ) || ( cachedPatches.size() != repository.getPatches().size() ) )
        {
            cachedPatches = new ArrayList<SkinImage>( repository.getPatches() );
            Collections.sort( cachedPatches, new PatchNameComparator( PatchListModel.this ) );
        }
    }
}
