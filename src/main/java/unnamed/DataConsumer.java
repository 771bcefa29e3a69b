package unnamed;

/**
 * Client-side statistics storage that takes the heartbeat records the server forwards.
 */
public interface DataConsumer {
    void onEvent(RepositoryEntry entry);

    /**
     * Sends the queued segment requests.
     */
    void flush();
}
