/*
 * Shows alerts in a sortable table under a toolbar whose buttons follow the current selection. The
 * constructor only records the device ids and the alert store. buildContent must run before
 * updateToolbar or reloadAlerts, because it creates the table and toolbar they use and registers
 * the store listener that disposeChildren later removes. loadAlerts fetches every alert, one
 * device's alerts or a multi-device selection, depending on how many ids were given. Table clicks
 * and store events call back into updateToolbar and reloadAlerts through the listener classes,
 * which reach the package-visible table and popupMenu fields.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Toolbar and alert table for the given devices, or all alerts when none are given;
 * buildContent builds it.
 */
public class AlertListPanel extends ContainerWidget {
  /**
   * With DEFAULT_STYLE the toolbar is charcoal. With STYLE_LIGHT the separator is light and the
   * toolbar off-white. Any other value also gets the off-white toolbar but keeps the default
   * separator.
   */
  private static final int DEFAULT_STYLE = 0;
  public static final int STYLE_LIGHT = 1;
  private LabeledIconWidget toolbar;
  private int style;
  private String separatorIcon = "artwork/live_toolbar_separator.png";
  /**
   * Package-visible so the listener and sorter classes can reach the table directly.
   */
  TreeList table;
  private AlertList deviceStore;
  /**
   * Replaced by every updateToolbar call and opened by AlertTableListener on a context-menu
   * request. It stays null until updateToolbar first runs.
   */
  Menu popupMenu;
  /**
   * Null means all alerts and a toolbar that may offer Show Device. A single id means a
   * single-device view with fewer columns and no Show Device.
   */
  private Integer[] selectedIds;
  private static final String NO_ALERTS_TEXT = "There are no alerts";
  /**
   * Created with the panel so that buildContent adds, and disposeChildren removes, the very same
   * instance.
   */
  private ItemSink<AlertItem> selectionListener = new AlertSelectionListener( this );

  public AlertListPanel( final List<Node> devices, final AlertList deviceStore ) {
    this( devices, deviceStore, DEFAULT_STYLE );
  }

  public AlertListPanel( final List<Node> devices, final AlertList deviceStore, int style ) {
    this.style = style;
    if( style == STYLE_LIGHT ) {
      separatorIcon = "artwork/live_toolbar_separator_light.png";
    }
    selectedIds = collectIds( devices );
    this.deviceStore = deviceStore;
  }

  /**
   * Copies each node's id in list order. A null or empty list gives null rather than an empty
   * array, and the rest of the class reads null as all devices.
   */
  private Integer[] collectIds( final List<Node> devices ) {
    Integer[] selectedIds;
    if( devices != null && devices.size() > 0 ) {
      selectedIds = new Integer[ devices.size() ];
      for( int i = 0; i < selectedIds.length; i++ ) {
        selectedIds[ i ] = devices.get( i ).getId();
      }
    }
    else {
      selectedIds = null;
    }
    return selectedIds;
  }

  /**
   * The three alert columns are always added. The five device columns are left out for a single
   * device, whose rows all come from getAlertsForDevice for that id.
   */
  private void addColumns( boolean singleDevice ) {
    table.addColumn( new ColumnDef( "severity", "Severity", 120 ) ).setEnabled( true );
    table.addColumn( new ColumnDef( "name", "Alert", 200 ) );
    table.addColumn( new ColumnDef( "time", "Time", 110, new DateFormatter( "yyyy.MM.dd HH:mm:ss" ) ) );
    if( !singleDevice ) {
      table.addColumn( new ColumnDef( "deviceTag", "Device", 200 ) );
      table.addColumn( new ColumnDef( "deviceName", "Device Name", 120 ) );
      table.addColumn( new ColumnDef( "ip", "IP Address", 120 ) );
      table.addColumn( new ColumnDef( "essid", "ESSID", 120 ) );
      table.addColumn( new ColumnDef( "wmode", "Wireless Mode", 100 ) );
    }
  }

  /**
   * Chooses the store query by the number of ids. Null or empty gives getAlerts, one id gives that
   * device's alerts, and two or more ids are passed to selectDevices before getSelectedAlerts is
   * read. Example: ids {4, 9} call selectDevices({4, 9}) and then getSelectedAlerts.
   */
  private List<AlertItem> loadAlerts( final Integer[] selectedIds ) {
    List<AlertItem> alerts;
    if( selectedIds == null || selectedIds.length <= 0 ) {
      alerts = deviceStore.getAlerts();
    }
    else if( selectedIds.length == 1 ) {
      alerts = deviceStore.getAlertsForDevice( selectedIds[ 0 ] );
    }
    else {
      deviceStore.selectDevices( selectedIds );
      alerts = deviceStore.getSelectedAlerts();
    }
    return alerts;
  }

  /**
   * Meant to run once, before any toolbar or reload call. The table and its model are set up
   * first, because updateToolbar reads the table's rows and selection.
   */
  public void buildContent() {
    setLayout( new GridLayout() );
    table = new TreeList();
    List<AlertItem> alerts = loadAlerts( selectedIds );
    table.setModel( new AlertTableSorter( this, alerts ) );
    table.setTextGap( 10 );
    // True only for exactly one id, matching the single-device branch in loadAlerts.
    addColumns( selectedIds != null && selectedIds.length == 1 );
    table.clearAllItems();

    if( style == DEFAULT_STYLE ) {
      toolbar = new LabeledIconWidget( GLColor.CHARCOAL, 3 );
    }
    else {
      toolbar = new LabeledIconWidget( GLColor.OFF_WHITE, 4 );
    }

    // The toolbar takes the first row, stretched across the width. The table holder gets a new row
    // below it and takes the remaining space.
    addCell( toolbar ).alignTop().expandX().fillX();

    // Runs only after the toolbar exists and the table model is set, since it reads table rows and
    // adds children to the toolbar.
    updateToolbar();

    table.addListener( new AlertTableListener( this ) );

    ContainerWidget tableHolder = new ContainerWidget();
    tableHolder.setLayout( new FillLayout() );
    tableHolder.addChild( table );
    addCell( tableHolder ).newRow().expand().fill();

    // The initial sort is on the time column with the ascending flag false, so AlertTableSorter
    // reverses the comparator's order.
    table.sortColumn( "time", false );

    // Registered last. disposeChildren unregisters it, so store events stop posting work to a
    // disposed panel.
    deviceStore.addListener( selectionListener );

    markNeedsLayout();
  }

  @Override
  public void disposeChildren() {
    super.disposeChildren();
    deviceStore.removeListener( selectionListener );
  }

  /**
   * Keeps only AlertItem objects whose device the store finds and the main window reports as
   * visible. LinkedHashSet keeps the table's iteration order and drops duplicates.
   */
  private Set<AlertItem> filterVisibleAlerts( Set<Object> objects ) {
    Set<AlertItem> alerts = new LinkedHashSet<>();
    for( Object object : objects ) {
      if( object instanceof AlertItem ) {
        AlertItem alertItem = (AlertItem) object;
        Device device = deviceStore.getDevice( alertItem.getDevId() );
        if( device != null && App.getMainWindow().isDeviceVisible( device ) ) {
          alerts.add( alertItem );
        }
      }
    }
    return alerts;
  }

  /**
   * In the live view, the device is focused and selected there. Otherwise the topology tree is
   * expanded down to it and the device is selected in the tree.
   */
  private void showDevice( int devId ) {
    Widget activePanel = App.getMainWindow().getActivePanel();
    if( activePanel instanceof LiveViewPanel ) {
      LiveViewPanel liveView = (LiveViewPanel) activePanel;
      Device device = deviceStore.getDevice( devId );
      liveView.focusNode( device, true );
      liveView.select( device );
    }
    else {
      NodeActions tree = App.getMainWindow().getTopologyPanel();
      Device device = deviceStore.getDevice( devId );
      tree.expandTo( device );
      tree.selectItem( device );
    }
  }

  /**
   * Rebuilds the toolbar and the popup menu from scratch, so it is called again after any
   * selection or data change.
   */
  final void updateToolbar() {
    toolbar.disposeChildren();
    toolbar.setSizeHint( new Margins( 5 ) );

    popupMenu = new Menu();
    // Selected alerts whose device is hidden or unknown count for none of the buttons below.
    Set<AlertItem> selected = filterVisibleAlerts( table.getSelectedItems() );
    int size = table.getRows().size();
    // An empty table gets only the no-alerts label, and its popup menu stays empty.
    if( size == 0 ) {
      SimpleLabel label = new SimpleLabel();
      label.setColor( GLColor.WHITE );
      label.setText( NO_ALERTS_TEXT );
      toolbar.addChild( label );
      markNeedsLayout();
      return;
    }

    // Example: 5 rows with 2 visible selected items offer Select All and Acknowledge. With all 5
    // selected, Deselect All appears instead of Select All.
    boolean canSelectAll = size > 0 && selected.size() != size;
    boolean canDeselectAll = size > 0 && !canSelectAll;
    boolean canRemove = selected.size() > 0;
    // Show Device is offered only when the panel is not showing a single device.
    boolean canShowDevice = selected.size() > 0
      && ( selectedIds == null || selectedIds.length > 1 );

    if( canSelectAll ) {
      toolbar.addLabeledIcon( "Select All", "artwork/toolbar_deselect_all.png", event -> table.selectAllVisible() );
    }

    if( canDeselectAll ) {
      toolbar.addLabeledIcon( "Deselect All", "artwork/toolbar_select_all.png", event -> {
        // Clears the selection and rebuilds the toolbar right away.
        table.clearSelectionOnly();
        updateToolbar();
      } );
    }

    if( canRemove ) {
      toolbar.addChild( new ImageWidget( this.separatorIcon ) );
      // The toolbar button and the popup item share this listener. It acknowledges the set
      // captured during this rebuild, not the selection at click time.
      ActionListener action_ = event -> deviceStore.removeAlerts( selected );
      toolbar.addLabeledIcon( "Acknowledge", "artwork/toolbar_checked.png", action_ );
      MenuItem removeItem = popupMenu.addItem( "Acknowledge", action_ );
      removeItem.setIconPath( "artwork/toolbar_checked.png" );
      removeItem.setTextColor( GLColor.DARK_GRAY );
    }

    if( canShowDevice ) {
      ActionListener showAction = event -> {
        // When several alerts are selected, only the device of the first one in the set's order is
        // shown.
        showDevice( selected.iterator().next().getDevId() );
      };
      toolbar.addLabeledIcon( "Show Device", "artwork/toolbar_crosshair.png", showAction );
      popupMenu.addItem( "Show Device", showAction );
    }

    markNeedsLayout();
  }

  /**
   * With isAttrsOnly true, the focused item and the selection are restored after the reload, each
   * only if its alert is still in the new list. With false, focus is cleared. A null Boolean
   * throws NullPointerException when unboxed.
   */
  void reloadAlerts( Boolean isAttrsOnly ) {
    Set<AlertItem> selected = null;
    Object focusedItem = null;
    if( isAttrsOnly ) {
      // The selection is copied before the model is replaced and the items are cleared, so the old
      // selection survives those calls.
      selected = new HashSet<>( (Set) table.getSelectedItems() );
      focusedItem = table.getFocusedItem();
    }

    AlertTableSorter m = (AlertTableSorter) table.getModel();
    List<AlertItem> alerts = loadAlerts( selectedIds );
    m.setNodes( alerts );
    table.clearAllItems();
    // Re-applies the last chosen sort to the freshly loaded list.
    table.applySavedSort();

    if( isAttrsOnly ) {
      Set<AlertItem> exist = new HashSet<>( alerts );
      // Selection is restored only if the focused item survived. Example: focus A, selection {A,
      // B} and new list {A, C} give focus A and selection {A}. If A is gone, nothing is
      // reselected.
      if( exist.contains( focusedItem ) ) {
        table.setFocusedItem( focusedItem );
        for( AlertItem alertItem : selected ) {
          if( exist.contains( alertItem ) ) {
            // Adds straight into the set the table returns for its selected items.
            table.getSelectedItems().add( alertItem );
          }
        }
      }
    }
    else {
      table.setFocusedItem( null );
    }
  }

}
