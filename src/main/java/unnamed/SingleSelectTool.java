/*
 * Select tool variant in which a press always makes the hit item the only selection and drags pan
 * the view instead of moving nodes.
 */
package unnamed;

public class SingleSelectTool extends SelectTool {

	@Override
	protected boolean allowsMultiSelect() {
		return false;
	}
}
