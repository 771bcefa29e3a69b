/*
 * Task item for one device that also records the number of the batch it runs in. It exposes that
 * number through getProperty and saves it with tag 20 after the parent class's fields.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;

import unnamed.BinaryCodec;

public class BatchTaskItem extends NodeTaskItem<Device> {

    @Expose
    private int batchNo;

    public BatchTaskItem() {
    }

    /**
     * Copies the device id from the node and starts the item at itemStatus 0.
     */
    public BatchTaskItem(Device elem) {
        this.element = elem;
        this.devId = elem.getId();
        this.itemStatus = 0;
    }

    @Override
    public Object getProperty(String key) {
        switch (key) {
            case "batchNo":
                return batchNo;
            // orderNo 3 in batch 2 gives 3. (2).
            case "orderNoAndBatchNo":
                return ""+orderNo+". ("+batchNo+")";
            default:
                return super.getProperty(key);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec p) {
        super.saveAsBinary(p);
        p.writeInt(batchNo, 20);
    }

    @Override
    public void loadFromBinary(BinaryCodec p) {
        super.loadFromBinary(p);
        batchNo = p.readInt(20);
    }

    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }
}
