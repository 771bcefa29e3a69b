/*
 * Tree click handler for DiscoveryPanel that stores the clicked node as the start gateway and
 * shows its name; saveTaskSettings later writes gatewayId into the task.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;

class NodeSelectListener extends NoOpSelectionListener {

   final DiscoveryPanel panel;

   NodeSelectListener(DiscoveryPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onItemClicked(TreeList table, Object item) {
      PlaceableNode node = (PlaceableNode)item;
      this.panel.gatewayId = node.id;
      this.panel.gatewayLabel.setText(node.getNodeName());
      this.panel.markNeedsLayout();
   }
}
