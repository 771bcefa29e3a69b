/*
 * Orders patches by name with case ignored; PatchListModel uses it to sort its cached list. For
 * example, "artwork/b.png" comes before "artwork/C.png".
 */
package unnamed;

import java.util.Comparator;

class PatchNameComparator
    implements Comparator
{
    final PatchListModel model;

    PatchNameComparator( final PatchListModel model )
    {
        this.model = model;
    }

    public int compareNames( SkinImage n1, SkinImage n2 )
    {
        return n1.name.compareToIgnoreCase( n2.name );
    }

    @Override
    public int compare( final Object o1, final Object o2 )
    {
        return compareNames( (SkinImage)o1, (SkinImage)o2 );
    }
}
