package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;

import unnamed.BinaryCodec;
import unnamed.TreeManager;

/**
 * Batch item for one device, holding the target firmware id and the version the device had before.
 */
public class UpdateFirmwareTask$FwTaskItem extends BatchTaskItem {
    @Expose
    public int firmwareId;
    @Expose
    public String prevFirmware;

    public Firmware fw;

    public UpdateFirmwareTask$FwTaskItem() {
    }

    @Override
    public Object getProperty(String column) {
        switch (column) {
            case "prevFirmware":
                return prevFirmware;
            case "firmwareId":
                return firmwareId;
        }
        return super.getProperty(column);
    }

    @Override
    public void setProperty(String column, Object value) {
        // Only firmwareId can be set; other columns are ignored, and the value must be an Integer.
        if (column.equals("firmwareId")) {
            firmwareId = (Integer) value;
        }
    }

    public UpdateFirmwareTask$FwTaskItem(Device node) {
        super(node);
        // The previous version stays empty when the device reports no firmware version.
        prevFirmware = "";
        FirmwareVersion fwv = node.getFirmwareVersion();
        if (fwv != null) {
            prevFirmware = fwv.getShortVersionString();
        }
    }

    @Override
    public void initializeReferences(TreeManager modelManager) {
        super.initializeReferences(modelManager);
        // fw is not serialized; it is looked up again from firmwareId after loading.
        fw = (Firmware) modelManager.getNodeById(firmwareId);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        // Tags 30 and 31 must match loadFromBinary.
        codec.writeInt(firmwareId, 30);
        codec.writeString(prevFirmware, 31);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        firmwareId = codec.readInt(30);
        prevFirmware = codec.readString(31);
    }
}
