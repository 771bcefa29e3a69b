/*
 * Base for container layouts: setContainer links the container whose bounds, size hint and
 * children subclasses read, and log sends debug messages to the library logger.
 */
package unnamed;

import java.util.List;

public abstract class Layout {
    protected ContainerWidget container;

    public abstract void layoutChildren(GLPainter painter, List<Widget> children);

    public abstract Size measure(Size size, GLPainter painter);

    public abstract void dispose();

    public ContainerWidget getContainer() {
        return this.container;
    }

    public void setContainer(ContainerWidget container) {
        this.container = container;
    }

    public static void log(String message) {
        Loggers.LIBRARY_LOG.debug(message);
    }
}
