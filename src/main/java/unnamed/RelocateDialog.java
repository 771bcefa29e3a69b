package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks where to move the selected nodes on the map: an address is looked up through the place
 * search service and one of the places found is picked. Its action listeners run when Relocate is
 * pressed with a place selected.
 */
public class RelocateDialog extends Dialog {
    private final LabelWidget queryField = new LabelWidget("");
    private final TreeList results = new TreeList();
    private final CheckBox confirmBox = new CheckBox("Confirm the location on the map", true);
    private final CheckBox subBranchesBox = new CheckBox("Include sub-branches", false);
    private NamedLocation location;

    public RelocateDialog(List<Node> selection) {
        super("Relocate " + selection.size() + " node(s)");
        setCloseable(true);
        setResizable(true);
        results.setModel(new ListTreeModel<NamedLocation>(new ArrayList<NamedLocation>()));
        results.addColumn(new ColumnDef("displayName", "Place", 420));
        results.addColumn(new ColumnDef("lat", "Latitude", 80));
        results.addColumn(new ColumnDef("lon", "Longitude", 80));
        addCell(queryField).fillX();
        addCell(new ButtonWidget("Search", event -> search())).newRow();
        addCell(results).fill().expand().newRow();
        addCell(confirmBox).newRow();
        addCell(subBranchesBox).newRow();
        addCell(new ButtonBar(1).addDefaultButton("Cancel").addButton("Relocate", event -> relocate())).center().commit();
    }

    /**
     * Looks the address up off the widget thread and shows the places found.
     */
    void search() {
        String query = queryField.getText().trim();
        if (query.isEmpty()) {
            Dialog.showError("Please, enter an address to look for", this);
            return;
        }
        new Thread(() -> {
            List<NamedLocation> found = new NominatimClient().search(query);
            post(() -> {
                results.setModel(new ListTreeModel<NamedLocation>(found));
                results.resetCells();
                markNeedsLayout();
            });
        }, "place-search").start();
    }

    void relocate() {
        NamedLocation selected = results.getFocusedItem();
        if (selected == null) {
            Dialog.showError("Please, select a place to relocate to", this);
            return;
        }
        location = selected;
        dismiss();
        fireAction(new ActionEvent(this));
    }

    public NamedLocation getLocation() {
        return location;
    }

    public EarthPoint getTarget() {
        return new EarthPoint(location.lat, location.lon);
    }

    public boolean isConfirmed() {
        return confirmBox.getChecked();
    }

    public boolean isIncludeSubBranches() {
        return subBranchesBox.getChecked();
    }
}
