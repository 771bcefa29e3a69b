package unnamed;

/**
 * Callbacks for cell closing and swap completion.
 */
public interface GroupListener {
	public void onCellToggled(EffectWidget c);
	public void onDragStarted();
	public void onCellsSwapped();
}
