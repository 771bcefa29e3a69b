/*
 * Unchecks every CheckBox among the grid container's child widgets and skips other cells such as
 * padding labels; the property changes only when the dialog's Apply runs.
 */
package unnamed;

class DeselectAllAction implements ActionListener {
   final ContainerWidget list;
   final FrequencyListDialog panel;

   DeselectAllAction(FrequencyListDialog panel, ContainerWidget list) {
      this.panel = panel;
      this.list = list;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      for (Object o : list.getChildWidgets()) {
         if (o instanceof CheckBox) {
            ((CheckBox)o).setChecked(false);
         }
      }
   }
}
