/*
 * Builds and shows a topology-resolution dialog on the app's content panel, filled with sample
 * data. The dialog is stacked from five containers: a title, a credentials row, a footnote, a list
 * of thirty dummy devices and an ignore-devices row.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.ArrayList;
import java.util.List;

class TopologyDialogTask implements Runnable {
    final TestApp app;

    TopologyDialogTask(TestApp app) {
        this.app = app;
    }

    @Override
    public void run() {

        Dialog d = new Dialog("Topology resolution");

        d.useNoMarginSkin();

        d.setCloseable(true);

        ContainerWidget p = new ContainerWidget();

        p.setLayout(new FillLayout());

        SimpleLabel tl = new SimpleLabel("Authenticate selected devices");

        tl.setFontSize(4);

        p.addChild(tl);

        // Each addCell call adds another section, the later ones on rows of their own; the chained
        // calls size and align that section.
        d.addCell(p);


        ContainerWidget p2 = new ContainerWidget();

        // Four header labels fill the first row; markNewRow then starts the row of entry fields
        // under them, column for column.
        p2.setGridLayout(0, 5);
        p2.addCell(new SimpleLabel("Username")).alignBottom();
        p2.addCell(new SimpleLabel("Password")).alignBottom();
        p2.addCell(new SimpleLabel("SSH port")).alignBottom();
        // The empty header keeps the Proceed button's column lined up with the four-column layout.
        p2.addCell(new SimpleLabel(""));

        LabelWidget tb1 = new LabelWidget();
        tb1.setWidth(145);

        p2.addCell(tb1).markNewRow().fill();

        LabelWidget tb2 = new LabelWidget();
        tb2.setWidth(145);

        tb2.setMasked(true);

        p2.addCell(tb2);

        LabelWidget tb3 = new LabelWidget("22");

        tb3.setWidth(75);

        p2.addCell(tb3);

        ButtonWidget b = new ButtonWidget("Proceed");
        b.setWidth(100);
        b.setState(1);

        p2.addCell(b);


        d.addCell(p2).markNewRow().fill();


        ContainerWidget p3 = new ContainerWidget();

        p3.setLayout(new FillLayout());


        SimpleLabel tl2 = new SimpleLabel("* Only authorised devices can be resolved topologicaly");
        tl2.setFontSize(4);
        p3.addChild(tl2);


        d.addCell(p3).markNewRow().fill().setWidth(30);

        ContainerWidget p4 = new ContainerWidget();
        p4.setLayout(new FillLayout());

        // A raw list, so the DummyNode objects can feed the generic ListTreeModel.
        List l = new ArrayList();

        for (int i = 0; i < 30; i++){
            DummyNode dn = new DummyNode("Bullet M2", "192.168.3." + i, "DevintRootAP-dasi-reauth", "AP", "");
            l.add(dn);
        }

        TreeList deviceList = new TreeList(new ListTreeModel(l));

        // The hostname column starts hidden but is left enabled.
        deviceList.addColumn(new ColumnDef("nodeName", "Hostname", 110).setVisible(false).setEnabled(true));
        deviceList.addColumn(new ColumnDef("ip", "IP", 110));
        deviceList.addColumn(new ColumnDef("ssid", "SSID", 240));
        deviceList.addColumn(new ColumnDef("mode", "Mode", 70));
        deviceList.addColumn(new ColumnDef("message", "Message", 110));


        p4.addChild(deviceList);


        d.addCell(p4).markNewRow().fill().alignLeft().setWidth(360).setHeight(500);

        ContainerWidget p5 = new ContainerWidget();

        p5.setLayout(new BoxLayout());

        p5.addChild(new SimpleLabel("Move all  devices to ignored list"));

        ButtonWidget b2 = new ButtonWidget("Ignore devices");
        b2.setWidth(110);



        p5.addChild(b2);


        d.addCell(p5).markNewRow().fill().alignCenter().setWidth(63).padLeft(12);


        d.show(app.contentPanel);

    }
}
