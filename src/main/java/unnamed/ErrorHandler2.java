package unnamed;

public interface ErrorHandler2 {
    /**
     * Receives a Throwable.
     */
    void handle(Throwable t);
}
