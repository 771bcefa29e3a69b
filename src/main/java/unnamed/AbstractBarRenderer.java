/*
 * Draws tree cells either as plain icon-and-text cells or, for nodes the subclass marks as
 * stateful, as a progress bar whose renderer object is cached per node. Subclasses decide which
 * nodes are stateful and may override configureState to change the bar styling, which is reapplied
 * on every paint; events and row acceptance are always declined.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractBarRenderer implements CellRenderer {
	/**
	 * Keyed by row node, so each stateful node keeps one bar renderer across repaints; entries are
	 * added lazily in render.
	 */
	protected Map<Object, ProgressBarRenderer> nodeStates = new HashMap<Object, ProgressBarRenderer>();	
	
	public AbstractBarRenderer() {
		
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList tree,
			GLPainter gc, int x, int y) {
		// Rows that are not stateful fall back to the tree's own cell drawing and never touch
		// nodeStates.
		if (!isStateful(row.node)) {
			tree.drawCellWithIcon(row, column, x, y, gc);
			return;
		}
		
		ProgressBarRenderer pbar = nodeStates.get(row.node);
		if(pbar==null){
			pbar  = new ProgressBarRenderer();
			nodeStates.put(row.node, pbar);
		}
		// Styling runs on every paint, not only on creation, so a subclass override can change the
		// look from the node's current state.
		configureState(pbar, row.node);
		pbar.setText(tree.formatCellValue(row, column));
		// The bar fills the cell, column width by the tree's row height, at the cell's origin.
		pbar.setBounds(new Rect(x, y, column.width, tree.getRowHeight()));
		pbar.paint(gc, tree.getAnimationTick(), 0f);
	}

	
	@Override
	public boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList tree){
		return false;
	}
	
	/**
	 * Decides per node whether render draws a bar or the plain cell.
	 */
	public abstract boolean isStateful(Object node);
	
	
	public void configureState(ProgressBarRenderer pbar, Object node){
		pbar.setDrawBarImage(true);
		pbar.setDrawStripes(false);
		pbar.setDrawText(true);
		pbar.setDrawGradient(false);
		pbar.setBarImagePath("artwork/single_bar_small.png");
		pbar.setAlpha(0.1f);
		pbar.setTextShadowColor(new GLColor(1f, 1f, 1f, 0.4f));
	}
	
	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}
}
