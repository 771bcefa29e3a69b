package unnamed;

/**
 * Outcome of waiting on one task item: called once per item with the item itself.
 */
public interface TaskItemCallback {
    void onSuccess(Object item);

    void onFailure(Object item);
}
