/*
 * Builds and shows the Topology Resolution dialog, which asks for SSH credentials for the listed
 * hardware items. Proceed and Ignore These Devices both call the wizard's authorizeDevices with
 * selectedItems and the status report, differing only in the flag. Closing the dialog goes through
 * a cancel confirmation. The form fields are stored on the wizard rather than in locals, so the
 * wizard can still reach them after this method returns.
 */
package unnamed;

import java.util.List;

class TopologyResolutionTask implements Runnable {

    /**
     * Status report passed to authorizeDevices by both button listeners.
     */
    final StatusReport node;
    /**
     * Rows shown in the device table.
     */
    final List hardwareItems;
    /**
     * Passed to authorizeDevices; the table shows hardwareItems instead.
     */
    final List selectedItems;
    final DiscoveryWizard owner;

    TopologyResolutionTask(DiscoveryWizard wizard, StatusReport statusReport, List items, List selected) {
        owner = wizard;
        node = statusReport;
        hardwareItems = items;
        selectedItems = selected;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog("Topology Resolution");
        dialog.useNoMarginSkin();
        // Closing the dialog does not dismiss it directly; CancelResolveListener first asks for
        // confirmation.
        dialog.setCloseableWithListener(true,
                new CancelResolveListener(this, dialog));
        ContainerWidget headerPanel = new ContainerWidget();
        headerPanel.setLayout(new FillLayout());
        SimpleLabel headerLabel = new SimpleLabel(
                "Device authentication required to resolve topological relations");
        headerLabel.setFontSize(4);
        headerPanel.addChild(headerLabel);
        dialog.addCell(headerPanel).setHeight(30);
        ContainerWidget formPanel = new ContainerWidget();
        // Grid of 5 columns: the first row holds the three captions and two empty labels, so each
        // field lands under its caption in the next row, followed by the checkbox and the Proceed
        // button.
        formPanel.setGridLayout(0, 5);
        formPanel.addCell(new SimpleLabel("Username")).fillWidth().stretchHeight();
        formPanel.addCell(new SimpleLabel("Password")).stretchHeight();
        formPanel.addCell(new SimpleLabel("SSH Port")).stretchHeight();
        formPanel.addCell(new SimpleLabel(""));
        formPanel.addCell(new SimpleLabel(""));
        owner.sshUserField = new LabelWidget();
        owner.sshUserField.setWidth(145);
        formPanel.addCell(owner.sshUserField).fillWidth();
        owner.sshPasswordField = new LabelWidget();
        owner.sshPasswordField.setWidth(145);
        owner.sshPasswordField.setMasked(true);
        formPanel.addCell(owner.sshPasswordField);
        // The port field starts at 22, the standard SSH port.
        owner.sshPortField = new LabelWidget("22");
        owner.sshPortField.setWidth(75);
        formPanel.addCell(owner.sshPortField);
        ButtonWidget proceedButton = new ButtonWidget("Proceed");
        owner.sshPasswordField.addDismissListener(proceedButton);
        owner.sshPasswordField.addDismissListener(proceedButton);
        proceedButton.setWidth(100);
        proceedButton.setState(1);
        // Remember starts ticked.
        owner.sshSaveCheck = new CheckBox("Remember", true);
        formPanel.addCell(owner.sshSaveCheck);
        formPanel.addCell(proceedButton);
        dialog.addCell(formPanel).fillWidth();
        ContainerWidget tableShell = new ContainerWidget();
        tableShell.setLayout(new FillLayout());
        TreeList deviceTable = new TreeList(new ListTreeModel(hardwareItems));
        // The name column uses the wizard's name renderer.
        deviceTable.addColumn(new ColumnDef("nodeName", "Device Name", 295)
                .setVisible(false).setEnabled(true).setRenderer(owner.nameRenderer));
        deviceTable.addColumn(new ColumnDef("ip", "IP", 110));
        deviceTable.addColumn(new ColumnDef("essid", "SSID", 150));
        deviceTable.addColumn(new ColumnDef("wlanOpMode", "Wireless Mode", 85));
        dialog.addCell(deviceTable).fillWidth().expand().setHeight(360).setWidth(650).setPadding(10);
        ButtonWidget ignoreButton = new ButtonWidget("Ignore These Devices");
        ignoreButton.setWidth(134);
        dialog.addCell(ignoreButton).fillWidth().alignRight().setGap(12).setPadding(10).setOffset(10);
        ignoreButton.addActionListener(new AuthResolveListener(this, dialog));
        proceedButton.addActionListener(new NoAuthResolveListener(this, dialog));
        dialog.show(owner.window);
        // Focus moves to the username field only after the dialog has been shown.
        owner.sshUserField.select();
    }

}
