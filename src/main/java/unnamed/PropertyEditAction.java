/*
 * Action for a property's edit button that opens a FrequencyListDialog over the editor for that
 * property, passing along the editor's configSet, the editor and the row manager.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

class PropertyEditAction implements ActionListener {

   final AgrProperty property;
   final PropertyRowManager rowManager;
   final ConfigEditor editor;


   PropertyEditAction(ConfigEditor editor, AgrProperty property, PropertyRowManager rowManager) {
      this.editor = editor;
      this.property = property;
      this.rowManager = rowManager;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      FrequencyListDialog dialog = new FrequencyListDialog(this.property, this.editor.configSet, this.editor, this.rowManager);
      dialog.show(this.editor);
   }
}
