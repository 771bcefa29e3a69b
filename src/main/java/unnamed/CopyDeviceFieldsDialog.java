/*
 * Copies chosen fields of one or more devices to the system clipboard as comma-separated text.
 * initSkin adds one copy button per field that has metadata, each wired to CopySingleFieldAction,
 * plus a copy-all button and a cancel button. Both copy paths end in copyFields, which builds the
 * text, sets the clipboard and dismisses the dialog.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.MetaField;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.List;

public class CopyDeviceFieldsDialog extends Dialog {
  private List<Device> devices;
  /**
   * This order sets both the button order and the column order of a full copy.
   */
  static final String[] FIELD_NAMES = {"ip", "mac", "hostname", "essid", "wlanOpMode", "signal",
      "uptime", "wlanUpTime", "freq", "product", "fwVersion", "status", "description", "deviceTag"};
  private static final String LINE_SEPARATOR = "\r\n";

  public CopyDeviceFieldsDialog(List<Device> selected) {
    // One device puts its node name in the title; several show the count, e.g. "Copy fields of 3
    // selected devices to clipboard".
    super("Copy fields of " + (selected.size() == 1
        ? selected.get(0).getNodeName()
        : selected.size() + " selected devices to clipboard"));
    this.devices = selected;
  }

  @Override
  protected void initSkin() {
    super.initSkin();
    addCell(new SimpleLabel("")).markNewRow().setOverridenHeight(5);
    int width = 200;

    for (String fieldName : FIELD_NAMES) {
      MetaField field = FieldLookup.getMetaByName(fieldName);
      // Fields without metadata get no button.
      if (field != null) {
        String description = field.description;
        // Only the button label is overridden; the header in copyFields still uses the metadata
        // description.
        if (fieldName.equals("deviceTag")) {
          description = "Device Tag";
        }
        Object placeholder = null;
        ButtonWidget button;
        addCell(
            button = new ButtonWidget("Copy " + description,
                new CopySingleFieldAction(this, fieldName))
        ).markNewRow().stretchX().setOverridenWidth(width);
        if (fieldName.equals("ip")) {
          button.select();
        }
      }
    }

    addCell(new TwoToneLine()).markNewRow().setInsetTop(15).stretchX().fillX();
    ButtonWidget copyAllButton =
        new ButtonWidget("Copy all fields to clipboard", new CopyAllFieldsAction(this));
    ButtonWidget cancelButton = new ButtonWidget("Cancel", new CloseDialogAction(this));
    addCell(new WidgetGroup(10, cancelButton, copyAllButton)).markNewRow().setInsetTop(2).stretchX()
        .setOverridenWidth(width);
  }

  /**
   * Builds one line per device, with values in fieldNames order joined by ", " and lines separated
   * by CRLF. Example: two devices with fields ip and mac give a header line, two value lines and a
   * trailing CRLF; a single field gives only the values, with no header and no trailing break.
   */
  public void copyFields(String[] fieldNames) {
    StringBuilder out = new StringBuilder();
    StringBuilder labels = new StringBuilder();
    // A header line with field descriptions is only written when several fields are copied
    if (fieldNames.length != 1) {
      String[] names = fieldNames;
      for (String name : names) {
        MetaField field = FieldLookup.getMetaByName(name);
        if (field != null) {
          if (labels.length() != 0) {
            labels.append(", ");
          }
          labels.append(field.description);
        }
      }
      out.append(labels);
      out.append("\r\n");
    }

    int index = 0;
    for (Device device : devices) {
      StringBuilder line = new StringBuilder();
      for (String fieldName : fieldNames) {
        if (line.length() != 0) {
          line.append(", ");
        }
        String propertyName = fieldName;
        MetaField field = FieldLookup.getMetaByName(fieldName);
        // Interface kind 2 suffixes the property name with @ and the default wireless interface;
        // kind 3 uses the default wired interface.
        if (field.getApplicableNetworkInterfaces() == 2) {
          propertyName = propertyName + "@" + AppConstants.DEFAULT_WIRELESS_INTERFACE;
        } else if (field.getApplicableNetworkInterfaces() == 3) {
          propertyName = propertyName + "@" + AppConstants.DEFAULT_WIRED_INTERFACE;
        }
        // A field with both traits is read as name@interface~current.
        if (field.supportsAveraging) {
          propertyName = propertyName + "~current";
        }
        line.append(device.getPropertyAsText(propertyName));
      }
      out.append(line);
      // No line break follows the last device, so single-field output does not end with one.
      if (index != devices.size() - 1) {
        out.append("\r\n");
      }
      ++index;
    }
    if (fieldNames.length != 1) {
      out.append("\r\n");
    }
    Toolkit.getDefaultToolkit().getSystemClipboard()
        .setContents(new StringSelection(out.toString()), null);
    dismiss();
  }

  @Override
  public Dialog show(Widget parent) {
    return openIn(parent, 530, globalEnabled ? 630 : 620);
  }
}
