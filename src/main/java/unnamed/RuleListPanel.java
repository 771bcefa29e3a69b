/*
 * Node list panel for rules. Rows come from collecting every Rule node under the service root, and
 * the columns show name, enabled state and description. View and the Task Templates link are
 * always added; edit, create, copy and remove are added only if the rules group passes the
 * permission check. After each refresh, Remove is disabled when any listed rule is a system rule,
 * which needs createToolbar to have found the button by its text first.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class RuleListPanel extends AbstractNodeListPanel {
  private ButtonWidget removeButton;

  public RuleListPanel() {
    init();
  }

  /**
   * Stores the navigation controller before init, since Task Templates navigates through model.
   */
  public RuleListPanel(NavigationController nc) {
    model = nc;
    init();
  }

  @Override
  protected Widget createPlaceholder() {
    // No placeholder widget is supplied.
    return null;
  }

  @Override
  protected List<Node> loadNodes() {
    return App.getService().getRoot().collectNodesByClassToNodeList( Rule.class );
  }

  @Override
  protected void addColumns() {
    nodeTree.addColumn( new ColumnDef( "nodeName", "Rule", 250 ) );
    nodeTree.addColumn( new ColumnDef( "active", "Enabled", 80 ) );
    nodeTree.addColumn( new ColumnDef( "description", "Description", 400 ) );
  }

  @Override
  protected void addActions() {
    addViewAction( true, true );
    if( service.getRulesGroup().hasPermission(2, service) ) {
      addEditAction( true, true );
      addCreateAction( Rule.class, true, true );
      addCopyAction( true, true );
      addRemoveAction( true, true );
    }
    // the templates of the tasks that rules run
    addAction( "Task Templates", event -> model.navigateTo( TaskListView.class, NavigationController.NAV_PUSH, model, TaskTemplatesGroup.class ), true, false, true );
  }

  /**
   * Copies the first selected rule in the selection's iteration order. The copy is deep, its id is
   * set to 0, and its name is made from the source name and the table's rules before it goes to
   * service.expandNode. Without the permission, an error dialog shows instead; an empty selection
   * does nothing.
   */
  protected void addCopyAction(  Boolean disableOnSystems, Boolean shouldBeFirst ) {
    ActionListener copyAction = (event) -> {
      // The cast expects the table's selected items to be a HashSet.
      HashSet<Node> selected = (HashSet) nodeTree.getSelectedItems();
      if ( selected.size() > 0 ) {
        Node src = selected.iterator().next();
        if (src.hasPermission(2, service)) {
          Rule dest = (Rule) BinaryCodec.deepCopy(src);
          dest.setId(0);
          dest.setName(StreamUtils.uniqueCopyName(src.getNodeName(), collectRules()));
          service.expandNode(dest);
        } else {
          Dialog.showError("Insufficient privileges to perform this operation", this);
        }
      }
    };
    addAction("Copy", copyAction, disableOnSystems, shouldBeFirst, false);
  }

  /**
   * Casts every row node to Rule, so a row of any other type throws ClassCastException.
   */
  private Collection<Rule> collectRules() {
    Collection<Rule> rules = new ArrayList<Rule>();
    for ( TreeRow row : nodeTree.getRows() ) {
      rules.add( (Rule) row.node );
    }
    return rules;
  }

  /**
   * Finds the Remove button by its text so refreshContent can turn it on or off.
   */
  @Override
  protected ContainerWidget createToolbar() {
    ContainerWidget p = super.createToolbar();
    for (Widget w: p.getChildWidgets()) {
      if (w instanceof ButtonWidget) {
        ButtonWidget b = (ButtonWidget)w;
        if ("Remove".equals(b.getText())) {
          removeButton = b;
          break;
        }
      }
    }
    return p;
  }

  @Override
  protected void refreshContent() {
    super.refreshContent();
    // One system rule among the listed nodes disables Remove for the whole list. The method
    // returns at the first one found.
    for ( Node node : nodeTree.getNodes() ) {
      if ( node instanceof Rule && ( (Rule) node ).isSystem() ) {
        if ( removeButton != null ) {
          removeButton.setDisabled( true );
        }
        return;
      }
    }

    if ( removeButton != null ) {
      removeButton.setDisabled( false );
    }
  }

  @Override
  protected Node getRootNode() {
    return service.getRulesGroup();
  }

  @Override
  protected void onInit() {
    //no code
  }

  @Override
  protected Size getEditorSize() {
    return new Size( 850, 600 );
  }
}
