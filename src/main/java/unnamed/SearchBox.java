package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Search field with a match count and, optionally, previous/next result buttons and a clear
 * button. Typing fires the box's action listeners and runs onSearch; Enter presses the default
 * button when one is set and runs onSearch otherwise. While hints are on, an empty field shows a
 * hint. Subclasses search with findFirstMatch, findNext and findPrevious.
 */
public class SearchBox extends ContainerWidget implements TextBoxListener {

    static final String HINT = "Search";

    protected final LabelWidget field = new LabelWidget("");
    protected final SimpleLabel countLabel = new SimpleLabel("");
    protected ButtonWidget defaultButton;
    protected boolean showHints = true;
    protected boolean shown = true;

    public SearchBox() {
        this(true, false);
    }

    public SearchBox(boolean showPrev, boolean showRemove) {
        setGridLayout(2, 0);
        field.setWidth(200);
        field.setListener(this);
        addCell(field).expandX().fillX();
        addCell(countLabel);
        if (showPrev) {
            addCell(new ButtonWidget("<", event -> onPreviousResult()));
            addCell(new ButtonWidget(">", event -> onNextResult()));
        }
        if (showRemove) {
            addCell(new ButtonWidget("x", event -> {
                search("");
                fireAction(new ActionEvent(this));
            }));
        }
    }

    /** Runs the search for the current query. */
    public void onSearch() {
    }

    public void onNextResult() {
    }

    public void onPreviousResult() {
    }

    @Override
    public void onChanged(LabelWidget widget) {
        fireAction(new ActionEvent(this));
        onSearch();
    }

    @Override
    public void onEnter(LabelWidget widget) {
        if (defaultButton != null) {
            defaultButton.fireAction(new ActionEvent(defaultButton));
        } else {
            onSearch();
        }
    }

    /** Sets the query without notifying the listeners, and runs onSearch. */
    public void search(String query) {
        setText(query);
        onSearch();
    }

    public String getQuery() {
        return field.getText();
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        field.setTextAndReset(text);
        countLabel.setText("");
        invalidateView();
    }

    public void setFilter(WidgetFilter filter) {
        field.setFilter(filter);
    }

    public void setDefaultButton(ButtonWidget button) {
        defaultButton = button;
    }

    public void requestFocus() {
        field.select();
    }

    /** Shows "current of total" beside the field; nothing when there are no matches. */
    public void showResultCount(int current, int total) {
        countLabel.setText(total == 0 ? "" : current + " of " + total);
        markNeedsLayout();
        invalidateView();
    }

    public boolean isShowHints() {
        return showHints;
    }

    /** Turns the hint in the empty field on or off. */
    public void setShowHints(boolean showHints) {
        this.showHints = showHints;
        invalidateView();
    }

    public boolean isShown() {
        return shown;
    }

    /** A search is under way: the box is shown and holds a query. */
    @Override
    public boolean isActive() {
        return shown && !getQuery().isEmpty();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        invalidateView();
    }

    @Override
    public void draw(GLPainter g) {
        if (!shown) {
            return;
        }
        super.draw(g);
        if (showHints && field.getText().isEmpty() && field.getBounds() != null) {
            Rect r = field.getBounds();
            g.setColor(GLColor.GRAY);
            g.drawTextCenteredY(HINT, r.x + 6, r.y, r.height);
        }
    }

    @Override
    public Widget findWidgetAt(Point point) {
        return shown ? super.findWidgetAt(point) : null;
    }

    /** The devices under root, in tree order, that match the query; none for an empty query. */
    protected List<Device> findMatches(Node root) {
        List<Device> matches = new ArrayList<Device>();
        String query = getQuery().trim().toLowerCase();
        if (query.isEmpty()) {
            return matches;
        }
        List<Device> devices = new ArrayList<Device>();
        root.doCollectNodesByClass(Device.class, devices);
        for (Device device : devices) {
            if (device.matchesSearch(query)) {
                matches.add(device);
            }
        }
        return matches;
    }

    protected Device findFirstMatch(Node root) {
        List<Device> matches = findMatches(root);
        showResultCount(1, matches.size());
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** The match after the given device, or null at the last one. */
    protected Device findNext(Node root, Device current) {
        return findStep(root, current, 1);
    }

    /** The match before the given device, or null at the first one. */
    protected Device findPrevious(Node root, Device current) {
        return findStep(root, current, -1);
    }

    private Device findStep(Node root, Device current, int step) {
        List<Device> matches = findMatches(root);
        int at = matches.indexOf(current);
        // A device that is not a match counts as before the first.
        int index = at < 0 ? (step > 0 ? 0 : -1) : at + step;
        if (index < 0 || index >= matches.size()) {
            return null;
        }
        showResultCount(index + 1, matches.size());
        return matches.get(index);
    }
}
