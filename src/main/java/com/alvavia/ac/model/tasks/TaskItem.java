/*
 * Defines the status model for task items: a status code from 0 to 5, a localized message, and
 * default predicates that group the codes.
 */
package com.alvavia.ac.model.tasks;

import unnamed.BinarySerializable;
import unnamed.LocalizedMessage;
import unnamed.TreeManager;

public interface TaskItem<N> extends BinarySerializable, Cloneable {
    /**
     * The default methods below compare these raw numbers rather than the names.
     */
    int ITEM_WAITING = 0;
    int ITEM_PROCESSING = 1;
    int ITEM_FINISHED = 2;
    int ITEM_FAILED = 3;
    int ITEM_CANCELED = 4;
    int ITEM_SKIPPED = 5;

    void setStatus(int status);

    void setStatusWithText(int status, String text);

    void setStatusWithMessage(int status, LocalizedMessage message);

    int getStatus();

    N getElement();

    int getId();

    LocalizedMessage getStatusMessage();

    void setStatusMessage(LocalizedMessage message);

    String getDescription();

    void initializeReferences(TreeManager treeManager);

    void copyStateFrom(TaskItem other);

    /**
     * Done and terminal match the same set, 2, 3 and 4. Skipped (5) is in neither set, though
     * isStopped and isFinishedOrSkipped include it.
     */
    default boolean isDone() {
        int status = this.getStatus();
        return status == 2 || status == 3 || status == 4;
    }

    default boolean isFailed() {
        return this.getStatus() == 3;
    }

    default boolean isFailedOrCanceled() {
        int status = this.getStatus();
        return status == 3 || status == 4;
    }

    default boolean isTerminal() {
        int status = this.getStatus();
        return status == 3 || status == 4 || status == 2;
    }

    /**
     * Stopped groups failed, canceled and skipped, and leaves out finished.
     */
    default boolean isStopped() {
        int status = this.getStatus();
        return status == 3 || status == 4 || status == 5;
    }

    default boolean isFinishedOrSkipped() {
        return this.getStatus() == 2 || this.getStatus() == 5;
    }

    default boolean isWaiting() {
        return this.getStatus() == 0;
    }

    default boolean isProcessing() {
        return this.getStatus() == 1;
    }
}
