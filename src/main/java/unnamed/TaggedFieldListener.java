/*
 * Delivers a tagged-field-added notice to a listener, which must be an AlertListener for the cast
 * to succeed.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

class TaggedFieldListener implements ListenerAction {

	final TaggedField field;
	final ServerController owner;

	TaggedFieldListener(ServerController owner, TaggedField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public void notify(TreeListener listener) {
		((AlertListener) listener).onTaggedFieldAdded(field);
	}
}
