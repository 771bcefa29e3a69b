/*
 * Holds the per-element state of one item inside a task: a status code, an optional message and a
 * progress value, plus the element and its display order. Setters change status and message
 * together, and the properties expose them to the UI. Only status, message and progress survive
 * saveAsBinary and copyStateFrom, while element and orderNo must be restored by other means, such
 * as initializeReferences.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;

import java.util.Comparator;

import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.LocalizedMessage;
import unnamed.PropertyHolder;
import unnamed.TreeManager;

public abstract class AbstractTaskItem<N> implements PropertyHolder, TaskItem<N> {

    @Expose
    public int itemStatus;

    /**
     * -1 means no progress has been reported; the value is saved and copied like status.
     */
    @Expose
    public int progress = -1;

    @Expose
    LocalizedMessage itemMessage;

    public N element;

    /**
     * Shown as, for example, "3." through the "orderNo" property.
     */
    public int orderNo;

    public AbstractTaskItem() {
    }

    public AbstractTaskItem(N element) {
        this.element = element;
        itemStatus = 0;
    }

    @Override
    public N getElement() {
        return element;
    }

    public void setElement(N element) {
        this.element = element;
    }

    @Override
    public int getStatus() {
        return itemStatus;
    }

    @Override
    public void setStatus(int status) {
        // Clears any earlier message, since the message is replaced along with the status.
        this.setStatusWithMessage(status, (LocalizedMessage)null);
    }

    @Override
    public void setStatusWithText(int status, String description) {
        this.setStatusWithMessage(status, new TaskMessage(description));
    }

    @Override
    public void setStatusWithMessage(int status, LocalizedMessage description) {
        this.itemStatus = status;
        itemMessage = description;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * The text and args go into a TaskMessage, as they do in AbstractTask.
     */
    public void setItemStatusWithFormattedMessage(int itemStatus, String text, Object... args) {
        this.itemStatus = itemStatus;
        this.itemMessage = new TaskMessage(text, args);
    }

    @Override
    public String getDescription() {
        return itemMessage == null ? null : itemMessage.getText();
    }

    @Override
    public LocalizedMessage getStatusMessage() {
        return itemMessage;
    }

    @Override
    public void setStatusMessage(LocalizedMessage message) {
        this.itemMessage = message;
    }

    @Override
    public void saveAsBinary(BinaryCodec b) {
        b.writeInt(itemStatus, 1);
        b.writeObject(itemMessage, 2);
        b.writeInt(progress, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec b) {
        itemStatus = b.readInt(1);
        itemMessage = (LocalizedMessage) b.readObject(2);
        progress = b.readInt(3);
    }

    @Override
    public void copyStateFrom(TaskItem taskItem) {
        if (taskItem instanceof AbstractTaskItem) {
            AbstractTaskItem item = (AbstractTaskItem) taskItem;
            this.itemStatus = item.itemStatus;
            this.itemMessage = item.itemMessage;
            this.progress = item.progress;
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public abstract void initializeReferences(TreeManager model);

    @Override
    public Descriptor getDescriptor(String property) {
        return null;
    }

    @Override
    public String getPropertyAsText(String property) {
        Object prop = getProperty(property);
        return prop != null ? prop.toString() : "";
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        return null;
    }

    @Override
    public void setProperty(String name, Object value) {

    }

    @Override
    public Comparator createComparator(String propertyName) {
        return null;
    }

    @Override
    public boolean hasProperty(String name) {
        return true;
    }

    @Override
    public Object getProperty(String name) {
        switch (name) {
            case "itemStatus":
                return itemStatus;
            case "orderNo":
                return "" + orderNo + ".";
            case "message":
                return itemMessage == null ? null : itemMessage.getText();
            case "progress":
                return progress;
        }
        return null;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

}
