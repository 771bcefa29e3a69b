/*
 * Shows a device backup history list, with an optional preview area. When the preview is enabled,
 * an outer split pane holds the list beside an inner split pane. The inner pane holds a scrolling
 * details label beside the configuration preview, and ConfigListPanel writes into both when an
 * entry is clicked. Each divider position is read from user settings at build time. Whenever its
 * split pane fires an action, the position is written back and a settings save is scheduled.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

class ConfigPreviewPanel extends ContainerWidget {

   private static final String MAIN_DIVIDER_KEY = "cfgsp_main_div_ofs";
   private static final String PREVIEW_DIVIDER_KEY = "cfgsp_preview_div_ofs";
   private static final String PREVIEW_PREFIX = "cfgspp_";
   /**
    * Set only when showPreview is true, yet ConfigListPanel.onItemClicked writes into both this
    * field and unavailableLabel.
    */
   ConfigBackupPreviewPanel previewField;
   BulletList unavailableLabel;

   ConfigPreviewPanel(AbstractServerState context, List<Device> devices, boolean showPreview) {
      this.setLayout(new FillLayout());
      ConfigListPanel listPanel = new ConfigListPanel(this, devices, context, 1);
      listPanel.buildUi();
      if(showPreview) {
         this.previewField = new ConfigBackupPreviewPanel(context);
         this.previewField.setTitle("cfgspp_");
         this.unavailableLabel = new BulletList("Not available");
         ContainerWidget detailsPanel = new ContainerWidget();
         detailsPanel.setGridLayout(5, 5);
         ScrollPane scrollPane = new ScrollPane();
         scrollPane.addChild(this.unavailableLabel);
         detailsPanel.addCell(scrollPane).fill().expandY();
         // The divider offset comes from the stored setting, or 188 when none is saved; the
         // listener below writes to the same key.
         int previewOffset = context.getUserSetting("cfgsp_preview_div_ofs", Integer.valueOf(188)).intValue();
         final SplitPane previewSplit = new SplitPane(2);
         previewSplit.setSplitPosition(previewOffset);
         previewSplit.addChild(detailsPanel);
         previewSplit.addChild(this.previewField);
         // remember the divider position
         previewSplit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
               MainController.getInstance().setUserProperty("cfgsp_preview_div_ofs", Integer.valueOf(previewSplit.getSplitPosition()));
               MainController.getInstance().scheduleSettingsSave();
            }
         });
         // Same pattern as the inner divider, with a fallback of 338.
         int mainOffset = context.getUserSetting("cfgsp_main_div_ofs", Integer.valueOf(338)).intValue();
         final SplitPane mainSplit = new SplitPane(2);
         mainSplit.setAlignment(1);
         mainSplit.setSplitPosition(mainOffset);
         mainSplit.addChild(listPanel);
         mainSplit.addChild(previewSplit);
         this.addChild(mainSplit);
         mainSplit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
               MainController.getInstance().setUserProperty("cfgsp_main_div_ofs", Integer.valueOf(mainSplit.getSplitPosition()));
               MainController.getInstance().scheduleSettingsSave();
            }
         });
      } else {
         this.addChild(listPanel);
      }
   }
}
