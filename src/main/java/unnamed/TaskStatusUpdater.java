/*
 * Queues item updates from four listener callbacks and sends them to the server in batches on a
 * one-second fixed-rate schedule. Each callback adds its event and releases a semaphore permit
 * under the pendingEvents lock. The single scheduled thread waits for a permit, drains the rest,
 * moves every pending event into currentBatch and sends them as one CompositeNode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class TaskStatusUpdater implements TaskEventListener {

    ScheduledExecutorService executor;

    /**
     * Starts at zero, so a run blocks until the first event arrives.
     */
    private Semaphore permits;

    private final Collection<ItemUpdate> pendingEvents;
    List<ItemUpdate> currentBatch;

    final TaskExecutor owner;

    TaskStatusUpdater(TaskExecutor owner) {

        this.owner = owner;

        this.permits = new Semaphore(0);
        this.pendingEvents = new ArrayList<>();
        this.currentBatch = new ArrayList<>();

        // execute next batch each second
        this.executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("Tasks Status Update"));
        this.executor.scheduleAtFixedRate(this::processEvents, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onStatusChanged(ItemUpdate event) {

        // Adding and releasing under one lock keeps the permit count in step with the queue; the
        // other three callbacks do the same.
        synchronized (this.pendingEvents) {

            this.pendingEvents.add(event);
            this.permits.release();
        }
    }

    @Override
    public void onProgressChanged(ItemUpdate event) {

        synchronized (this.pendingEvents) {

            this.pendingEvents.add(event);
            this.permits.release();
        }
    }

    @Override
    public void onResultChanged(ItemUpdate event) {

        synchronized (this.pendingEvents) {

            this.pendingEvents.add(event);
            this.permits.release();
        }
    }

    @Override
    public void onTaskFinished(ItemUpdate event) {

        synchronized (this.pendingEvents) {

            this.pendingEvents.add(event);
            this.permits.release();
        }
    }

    // sends the given events as one message
    private void dispatchEvents(Iterable<ItemUpdate> currentBatch) {

        // dispatch
        CompositeNode message = new CompositeNode();

        // add all to a message
        currentBatch.forEach(message::addChild);

        this.owner.node.sendUpdate(message);
    }

    private void processEvents() {

        try {

            this.permits.acquire();

            this.currentBatch.clear();

            synchronized (this.pendingEvents) {

                // E.g. three queued events give three permits: acquire takes one, the drain clears
                // two, and all three events go out in one batch.
                this.permits.drainPermits();
                this.currentBatch.addAll(this.pendingEvents);
                this.pendingEvents.clear();
            }

            this.dispatchEvents(this.currentBatch);

        } catch (InterruptedException ie) {

        } catch (Exception e) {

            // Logging instead of throwing keeps later scheduled runs alive, since an exception
            // would cancel them; the failed batch is not resent.
            this.owner.node.logError("Task events processing failed", e);
        }
    }

}
