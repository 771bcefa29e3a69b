/*
 * Hooks the manager calls: init on restart, then start and stop.
 */
package unnamed;

public interface ServerModule {
    void start();

    void init(JettyServerManager manager);

    void stop();
}
