/*
 * Edits the order and visibility of the device panels stored in the "devp_s" user property.
 * initSkin parses the stored setting into a list of entries, and rebuildList draws one row per
 * entry with a shown checkbox and Up/Down buttons. The row listeners change that shared list and
 * redraw the dialog. Apply splits the ratio equally among shown panels, writes the setting back
 * and closes the dialog.
 */
package unnamed;

import java.util.List;

public class PanelDockingDialog extends Dialog {
    private List<PanelEntry> panels;
    /**
     * Mode flag read from the stored setting and passed back unchanged when saving.
     */
    private boolean keepLayout;

    public PanelDockingDialog() {
        super("Panel Docking Settings");
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        // The second argument is the value used when the property has not been set.
        String setting = MainController.getInstance().getUserProperty("devp_s", "t|s-h-0.5-0.5|c-h-0.3-0.5");
        this.keepLayout = DevicePanel.isDeviceMode(setting);
        this.panels = DevicePanel.parseSettings(setting);
        this.panels = DevicePanel.fillMissingTypes(this.panels);
        this.rebuildList();
    }

    /**
     * The whole dialog is rebuilt after each toggle or move, so the row numbers follow the current
     * order.
     */
    final void rebuildList() {
        this.disposeChildren();
        this.setGridLayout(new Margins(5), new Margins(5, 10, 5, 10));
        this.useNoMarginSkin();
        this.addLabel("No.").fillX();
        this.addLabel("Shown");
        this.addLabel("Panel");
        this.addLabel("Move").endRow();
        this.addCell(new TwoToneLine()).fillX().setSpanX(4).finish();
        int idx = 1;

        for (PanelEntry entry : this.panels) {
            this.addLabel(String.valueOf(idx) + ".").fillX();
            CheckBox checkBox = new CheckBox("", entry.enabled);
            this.addCell(checkBox);
            checkBox.addActionListener(new PanelShownListener(this, entry, checkBox));

            SimpleLabel label = new SimpleLabel(DevicePanel.titleForType(entry.type));
            label.setFontSize(3);
            this.addCell(label);
            this.addCell(new WidgetGroup(5, new ButtonWidget("Up", new PanelMoveUpListener(this, entry)), new ButtonWidget("Down", new PanelMoveDownListener(this, entry)))).endRow();
            ++idx;
        }

        ButtonBar buttonBar = new ButtonBar();
        this.addCell(buttonBar).fillX().setSpanX(4).finish();
        buttonBar.addButton("Apply", new PanelApplyListener(this));
        buttonBar.addDefaultButton("Cancel");
        this.markNeedsLayout();
    }

    /**
     * At least one panel must be shown. Each shown panel gets 1/shown of the space, except that
     * the last list entry, if shown, takes whatever remains, which absorbs float rounding. With
     * three panels shown, the last of which is the final entry, the first two get 1/3f each and
     * the last gets 1 minus those two shares.
     */
    final void saveSettings() {
        int shown = 0;

        for (PanelEntry entry : this.panels) {
            if (entry.enabled) {
                ++shown;
            }
        }

        if (shown == 0) {
            Dialog.showError("Please, select at least one panel to be shown", this);
            return;
        }

        float share = 1.0f / shown;
        float remaining = 1.0f;

        for (PanelEntry entry : this.panels) {
            if (!entry.enabled) {
                continue;
            }
            if (entry == this.panels.get(this.panels.size() - 1)) {
                entry.ratio = remaining;
            } else {
                entry.ratio = share;
            }

            remaining -= share;
        }

        // The setting is stored, a settings save is scheduled and the task view refreshed before
        // the dialog closes.
        String setting = DevicePanel.serialize(this.panels, this.keepLayout);
        MainController.getInstance().setUserProperty("devp_s", setting);
        MainController.getInstance().scheduleSettingsSave();
        MainController.getInstance().refreshTaskView();
        this.dismiss();
    }

    /**
     * Moves an entry one place and wraps at the ends: Up on the first entry sends it to the end,
     * and Down on the last sends it to the front. The target index is taken before removal, so
     * moving A down in [A,B,C] gives [B,A,C].
     */
    void movePanel(PanelEntry entry, boolean up) {
        int i = this.panels.indexOf(entry);
        int n;
        if (up) {
            if (i == 0) {
                n = this.panels.size() - 1;
            } else {
                n = i - 1;
            }
        } else if (i == this.panels.size() - 1) {
            n = 0;
        } else {
            n = i + 1;
        }

        this.panels.remove(entry);
        this.panels.add(n, entry);
        this.rebuildList();
    }

    @Override
    public Dialog show(Widget parent) {
        // Opens in the given parent at a fixed size of 420 by 380.
        return super.openIn(parent, 420, 380);
    }
}
