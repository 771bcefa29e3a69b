/*
 * Buttons call finishInsert, which stores the mode, closes the dialog and then fires an action
 * event so listeners can read the new mode through getPosition. Subclasses can add controls
 * through addExtraControls and widen the button bar through getInsertMode.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Dialog that picks how to insert; the chosen mode is kept in insertPosition and read through
 * getPosition by action listeners.
 */
public class InsertPoint extends Dialog {

   private static final int MODE_ADD = 1;
   public static final int MODE_ADD_TO_NODE = 2;

   protected int insertPosition;
   protected Node node;
   private boolean showAddToNode = true;

   public InsertPoint(Node node, String text) {
      super("Insert " + text);
      this.node = node;
   }

   @Override
   protected void initSkin() {
      super.initSkin();
      this.useNoMarginSkin();
      setGridLayout(0, 0);
      addExtraControls();
      ButtonBar buttonBar = new ButtonBar();
      // The bar spans getInsertMode() grid columns, which is 1 by default.
      addCell(buttonBar).newRow().finish()
      .setSpacing(0).setSpan(getInsertMode());

      buttonBar.addButton("Cancel", 80);
      final ButtonWidget add = new ButtonWidget("Add", new AddNewAction(this));
      add.setWidth(80);
      buttonBar.addButton(add);
      // This flag is read only while the skin is built, so setShowAddToNode must be called before
      // that to hide this button.
      if (showAddToNode) {
         final ButtonWidget addTo = new ButtonWidget(getAddToLabel(), new AddToNodeAction(this));
         addTo.setWidth(80);
         buttonBar.addButton(addTo);
      }
   }

   protected void addExtraControls() {
      
   }

   protected int getInsertMode() {
      return MODE_ADD;
   }

   public void finishInsert(int position) {
      this.insertPosition = position;
      // The mode is stored before the event fires, so listeners calling getPosition see the new
      // value.
      dismiss();
      fireAction(new ActionEvent(this));
   }

   public int getPosition() {
      return insertPosition;
   }

   public void setPosition(int position) {
      this.insertPosition = position;
   }

   public void setShowAddToNode(boolean showAddToNode) {
      this.showAddToNode = showAddToNode;
   }

   private String getAddToLabel() {
      int maxTextLength = 20;
      String name = node.getNodeName();
      if (name.length() > maxTextLength) {
         // Longer names keep 17 characters plus "...", so a 25-character name becomes 20
         // characters.
         name = name.substring(0, (maxTextLength - 3)) + "...";
      }
      return "Add to '" + name + "'";
   }
}
