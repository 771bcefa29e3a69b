/*
 * Shows one scene widget for each SceneInfo in viewInfo.scenes, as a map or a diagram, inside an
 * ExpandableCells container, and drives those scenes from toolbar, menu, tool and selection
 * events. Most handlers follow one pattern: change a mode flag or a viewInfo field, then rebuild
 * the scene tools (refreshSceneNodes), the scene contents (refreshAllScenes) or the toolbar, and
 * finally call saveViewInfo. saveViewInfo copies viewInfo into the current user's stored view of
 * the same name and schedules a settings save. Selection state lives in the topology panel's
 * NodeTreePanel, and this class exposes it to the scenes as their SelectionModel. The toolbar
 * exists only after setToolbar supplies a container, and the live animation runs through
 * AnimationManager with a LiveViewTickListener.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.ui.liveview.SceneInfo;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each scene created in getOrCreateSceneView gets this panel as its selection model. sceneManager
 * reports cell swaps and toggles here, and setAnimationRunning registers the panel with
 * MainController as the node-toggle listener.
 */
public class LiveViewPanel extends PopupFrame implements GroupListener, SelectionModel, NodeToggleListener {

    public static boolean animationEnabled = true;
    public static boolean gpsFlagsShown = false;

    private static final int TOOLBAR_ICON_SIZE = 24;
    private static final boolean OPTION_ENABLED = true;
    public static long animationDelay = 50L;
    protected static final int DEFAULT_HEIGHT = 930;

    /**
     * Starting value of zoomLevel, which getOrCreateSceneView uses as the scale of each new
     * diagram scene.
     */
    public static final float DEFAULT_SCALE = 0.3f;
    public static boolean dirty = false;

    /**
     * When true, getOrCreateSceneView gives every scene a click handler that rebuilds all scenes.
     */
    private static final boolean useSceneCache = true;

    protected ToolRibbon overlayPanel;
    protected ButtonStrip toolTipHelper;
    protected ButtonStrip secondaryHelper;
    protected ButtonStrip tertiaryHelper;
    protected ExpandButton liveLayer;
    protected ExpandableCells sceneManager;
    protected TopologyRoot topologyRoot;
    protected ViewInfo viewInfo;
    protected ButtonWidget optionsButton;
    protected AbstractServerState serviceHub;

    /**
     * A node set by setPendingNode; draw applies it to the selection and then clears it.
     */
    protected Node pendingNode;
    protected DeviceStatsBar hooverBar;
    protected float zoomLevel = DEFAULT_SCALE;
    /**
     * These five interaction-mode flags are cleared together by resetModes. Each toggle below
     * clears all of them before setting its own.
     */
    protected boolean multiSelectMode;
    protected boolean branchSelectMode;
    protected boolean layoutLocked;
    protected boolean lockMode;
    protected boolean branchLayoutMode;
    protected String viewName;
    /**
     * Set to true after any node move sent to the server, whether from relocateNodes,
     * relocateToPoint or SceneEventHandler.
     */
    protected boolean relocated;
    protected boolean modified;
    protected KmlFileHandler interactionHandler;
    /**
     * configureSceneView uses this as the light grid colour, not as the scene background.
     */
    private static final GLColor BACKGROUND_COLOR = GLColor.fromRgb(0x8A8A8A);
    private static final GLColor GRID_COLOR = GLColor.fromRgb(0x929292);

    /**
     * Plays a playlist on the focused scene. selectNode starts it and deselectNode stops it.
     */
    private PlaylistPlayer selectionHandler;
    protected ContainerWidget toolbar;
    /**
     * The topology panel's tree, assigned at the end of the constructor. It stays null until then,
     * so getSelectedNode returns null before that point.
     */
    protected NodeTreePanel selection;
    protected AnimationTickListener animationListener = new LiveViewTickListener(this);
    /**
     * Created on the first registration. It stays null until then, and notifyActionListeners
     * checks for that.
     */
    private List<ActionListener> registeredListeners;

    public boolean canHandleTask(AbstractTask task) {
        return false;
    }


    public void onResume() {
    }

    public void onVisibilityChanged(boolean b) {

    }

    public boolean isDirty() {
        return false;
    }

    public void onLayoutChanged() {
    }

    /**
     * Returns the horizontal centre of this panel's bounds. focusNode uses it as the scene tag.
     */
    public int getDefaultViewMode() {
        return bounds.getCenterX();
    }

    /**
     * Runs over every scene that already has a widget. A stored viewpoint is applied with
     * transition mode 0. A scene with no viewpoint that is not yet in fast mode frames the whole
     * topology root and then switches fast mode on. A fast-mode scene with no viewpoint is left as
     * it is.
     */
    private void updateSceneViewpoints() {
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            MapScene scene = (MapScene) sceneInfo.getSceneObject(viewInfo);
            ViewPoint point = sceneInfo.getViewpoint(viewInfo);
            // A SceneInfo whose widget has not been created yet is skipped.
            if (scene == null)
                continue;
            if (!scene.isFastMode() || point != null) {
                if (point != null)
                    scene.setPendingPoint(point, 0);
                else {
                    scene.setPendingObject(topologyRoot, false);
                    scene.setFastMode(true);
                }
            }
        }
    }

    /**
     * Construction order matters. Each scene is created and added to sceneManager, then every
     * scene's content is built, then viewpoints are applied, and only after that is sceneManager
     * attached to the panel.
     */
    public LiveViewPanel(ViewInfo viewInfo, TopologyRoot topologyRoot,
                         String viewName, boolean flag, boolean showOverview) {
        super(null);
        serviceHub = MainController.currentClient();
        this.viewName = viewName;
        selectionHandler = new PlaylistPlayer(this);
        this.topologyRoot = topologyRoot;
        this.viewInfo = viewInfo;
        setLayout(new AttachLayout());
        sceneManager = new ExpandableCells();
        for (SceneInfo sceneInfo : viewInfo.scenes)
            getOrCreateSceneView(sceneInfo);
        sceneManager.setListener(this);

        // Content is built before viewpoints are applied, because updateSceneViewpoints may frame
        // topologyRoot, and framing needs the nodes to be in the scene.
        refreshAllScenes();
        updateSceneViewpoints();
        addWithData(sceneManager, new Attachment(new Margins(0)));
        if (showOverview) {
            overlayPanel = new ToolRibbon();
            addWithData(overlayPanel, new Attachment(2, 0, 0));
            refreshSceneNodes();
        }
        // liveLayer is created only here. Its off state mirrors whether the main view is
        // maximized, and reloadViewInfo updates that state.
        if (MainController.enabledByDefault) {
            liveLayer = new ExpandButton(new RebuildActionListener(this));
            liveLayer.setOff(MainController.getInstance().isViewMaximized());
            addWithData(liveLayer, new Attachment(3, 20, 40));
        }
        // Runs before selection is assigned, so a bar created here starts without a device.
        if (viewInfo.showHooverBar)
            createHooverBar();
        // Registers a listener that receives this view info's tree updates from the service hub.
        serviceHub.registerListener(new ViewInfoTreeListener(this, viewInfo));
        interactionHandler = new KmlFileHandler(serviceHub, this);
        selection = MainController.getInstance().getTopologyPanel();
        refreshSceneNodes();
    }

    public void reloadViewInfo() {
        MainController.getInstance().toggleMaximize();
        // liveLayer is created only when MainController.enabledByDefault is set; otherwise this
        // line throws.
        liveLayer.setOff(MainController.getInstance().isViewMaximized());
    }

    /**
     * Every object is selectable in every scene.
     */
    @Override
    public boolean canSelect(MapScene scene, Object o) {
        return true;
    }

    // maps a scene scale of 0.01..2.54 onto a slider value of 1..0
    float convertZoomToScale(float in) {
        // With the default scale 0.3, the result is 1 - 0.29 / 2.53 ≈ 1 - 0.1146 = 0.885. Nothing
        // clamps, so a scale outside 0.01..2.54 gives a value outside 0..1.
        return 1.0f - (in - 0.01f) / 2.53f;
    }

    // inverse of convertZoomToScale
    float convertScaleToZoom(float in) {
        // Slider 0.885 traces back as 0.01 + 0.1146 * 2.53 ≈ 0.01 + 0.29 = 0.30.
        return 0.01f + (1.0f - in) * 2.53f;
    }


    /**
     * A focusedNodeId of 0 means no node is remembered. Only a Device also opens the node-details
     * view.
     */
    protected void focusSelectedNode() {
        if (viewInfo.focusedNodeId != 0) {
            Node node = serviceHub.getNodeById(viewInfo.focusedNodeId);
            if (node != null) {
                selection.setSingleSelection(node);
                if (node instanceof Device)
                    MainController.getInstance().showNodeDetails(node.getAsList());
            }
        }
    }

    private void clearState() {
    }


    /**
     * After cells are reordered, every stored viewpoint or topology frame is applied again.
     */
    @Override
    public void onCellsSwapped() {
        updateSceneViewpoints();
    }

    /**
     * Removes the first SceneInfo whose widget is the toggled cell, then persists the change. The
     * loop stops right after the remove, so the modified list is not iterated any further.
     */
    @Override
    public void onCellToggled(Widget widget) {
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            if (sceneInfo.getSceneObject(viewInfo) == widget) {
                viewInfo.scenes.remove(sceneInfo);
                saveViewInfo();
                break;
            }
        }
    }

    @Override
    public void onDragStarted() {
    }

    /**
     * osm gives mapType 0, otherwise 1; mapType is left unchanged when leaving map
     * view. All scene widgets are disposed and rebuilt because the scene class depends on isMap.
     * The first scene gets focus.
     */
    public void switchMapMode(boolean mapView, boolean osm) {
        if (mapView)
            viewInfo.mapType = (osm ? ViewInfo.MAP_TYPE_OSM : ViewInfo.MAP_BING_ARIAL);
        viewInfo.setMap(mapView);
        logDebug("switching to map " + mapView);
        // All scene widgets leave sceneManager here. The loop below adds each scene back through
        // getOrCreateSceneView, which also gives it a new zoom overlay.
        sceneManager.disposeChildren();
        int index = 0;
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            MapScene scene = getOrCreateSceneView(sceneInfo);
            // In map mode every scene is cast to MapView. The overlay step of 0.07 for maps and
            // 0.01 for diagrams matches the step getOrCreateSceneView sets.
            if (mapView) {
                ((MapView) scene).switchMapSource(osm);
                scene.getOverlay().setStep(0.07f);
            } else
                scene.getOverlay().setStep(.01f);
            // index++ == 0 holds only on the first pass, so the first scene takes the focus.
            if (index++ == 0)
                sceneManager.setFocus(scene);
        }
        // Order: scene contents, then viewpoints, then layout, then tools (refreshSceneNodes also
        // rebuilds the toolbar), then a second toolbar rebuild, then persistence.
        refreshAllScenes();
        updateSceneViewpoints();
        sceneManager.markNeedsLayout();
        markNeedsLayout();
        refreshSceneNodes();
        rebuildToolbar();
        saveViewInfo();
    }

    /**
     * Works only in map mode, because every scene widget is cast to MapView. It writes 0 for OSM
     * and 1 otherwise, then rebuilds the toolbar so the segment selection matches.
     */
    public void setMapType(boolean osm) {
        viewInfo.mapType = (osm ? 0 : 1);
        for (SceneInfo scene : viewInfo.scenes)
            ((MapView) scene.getSceneObject(viewInfo)).switchMapSource(osm);
        rebuildToolbar();
        saveViewInfo();
    }

    /**
     * Follows the same steps as switchMapMode but leaves mapType, the map source, the overlay
     * steps and the toolbar untouched.
     */
    public void setMapMode(boolean mapView) {
        viewInfo.setMap(mapView);
        logDebug("switching to map " + mapView);
        sceneManager.disposeChildren();
        int index = 0;
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            MapScene scene = getOrCreateSceneView(sceneInfo);
            if (index++ == 0)
                sceneManager.setFocus(scene);
        }
        refreshAllScenes();
        updateSceneViewpoints();
        sceneManager.markNeedsLayout();
        markNeedsLayout();
        refreshSceneNodes();
        saveViewInfo();
    }


    /**
     * Writes into the caller's ViewPoint. A MapView fills in its own values. A diagram stores the
     * screen position of its bounds' centre and its width and height passed through scaleDown. The
     * ViewPoint is left untouched when no cell is focused.
     */
    public void captureViewPoint(ViewPoint into) {
        MapScene scene = (MapScene) sceneManager.getFocusedCell();
        if (scene == null)
            return;

        if (scene instanceof MapView)
            ((MapView) scene).fillViewPoint(into);
        else {
            Rect rect = scene.getBounds();
            Point centerPoint = scene.toScreen(rect.getCenter());
            into.setCenterX(centerPoint.x);
            into.setCenterY(centerPoint.y);
            into.setWidth(scene.scaleDown(rect.width));
            into.setHeight(scene.scaleDown(rect.height));
        }
    }

    /**
     * A null scene means the focused cell.
     */
    public void showViewPoint(ViewPoint point, int transitionMode, MapScene scene) {
        logDebug("showing viewpoint " + point);
        if (scene == null)
            scene = (MapScene) sceneManager.getFocusedCell();
        scene.setPendingPoint(point, transitionMode);
    }


    /**
     * Does nothing until setToolbar supplies a container. Every call disposes all buttons and
     * builds them again, so their pressed or checked states are read fresh from viewInfo and the
     * mode fields.
     */
    public void rebuildToolbar() {
        if (toolbar == null)
            return;
        toolbar.disposeChildren();

        ButtonWidget moveButton = new ButtonWidget("artwork/live_toolbar_icon_move.png", "Move");
        moveButton.setToggleable(true);
        moveButton.setIconSize(TOOLBAR_ICON_SIZE);
        moveButton.setHeight(24);
        moveButton.setPressed(viewInfo.editMode);
        moveButton.addActionListener(new EditModeToggleAction(this));

        CheckBox lockButton = new CheckBox("Lock Branch", false);
        lockButton.useLegacyImages(true);
        lockButton.setBorderColor(GLColor.WHITE);
        lockButton.setChecked(viewInfo.isLockPos());
        lockButton.addActionListener(new LockBranchAction(this, lockButton));

        toolbar.addCell(moveButton).setPadding(5);
        toolbar.addCell(lockButton);


        toolbar.addCell(new ImageWidget("artwork/live_toolbar_separator.png")).setPadding(5).setMargin(5);

        ButtonWidget markerButton = new ButtonWidget("artwork/live_toolbar_icon_marker.png", "Relocate");
        markerButton.setIconSize(TOOLBAR_ICON_SIZE);
        markerButton.setHeight(24);
        markerButton.addActionListener(new RelocateSelectionAction(this));

        // The Relocate button and its separator appear only in map mode.
        if (viewInfo.isMap()) {
            toolbar.addCell(markerButton);
            toolbar.addCell(new ImageWidget("artwork/live_toolbar_separator.png")).setPadding(5).setMargin(5);
        }

        ButtonWidget selectButton = new ButtonWidget("artwork/live_toolbar_icon_select.png", "Multiple Selection");
        selectButton.setIconSize(TOOLBAR_ICON_SIZE);
        selectButton.setToggleable(true);
        selectButton.setHeight(24);
        toolbar.addCell(selectButton);
        selectButton.setPressed(multiSelectMode);
        selectButton.addActionListener(new MultiSelectionAction(this));

        toolbar.addCell(new ImageWidget("artwork/live_toolbar_separator.png")).setPadding(10).setMargin(5);

        SegmentedButtonBar buttonBar = new SegmentedButtonBar();
        ButtonBarButton diagramButton = buttonBar.addButton("Diagram");
        ButtonBarButton mapButton = buttonBar.addButton("Map");
        ButtonBarButton satelliteButton = buttonBar.addButton("Satellite");

        buttonBar.applyStyle(3);
        toolbar.addCell(buttonBar);

        // An OSM map selects Map, any other map selects Satellite, and a diagram selects Diagram.
        if (viewInfo.isOsmMap())
            buttonBar.selectButton(mapButton);
        if (viewInfo.isMap() && !viewInfo.isOsmMap())
            buttonBar.selectButton(satelliteButton);
        if (!viewInfo.isMap())
            buttonBar.selectButton(diagramButton);

        toolbar.addCell(new ImageWidget("artwork/live_toolbar_separator.png")).setPadding(5).setMargin(10);
        optionsButton = new ButtonWidget("artwork/ubntnew_dropdown_menu_icon_white.png", "Live View Options");
        optionsButton.setIconSize(TOOLBAR_ICON_SIZE);
        optionsButton.setHeight(24);
        toolbar.addCell(optionsButton);
        // Each segment and the options button call back into this panel. For example, Satellite
        // calls switchMapMode(true, false), and options calls showViewOptionsMenu.
        diagramButton.addActionListener(new DiagramModeAction(this));
        mapButton.addActionListener(new MapModeAction(this));
        satelliteButton.addActionListener(new SatelliteModeAction(this));
        optionsButton.addActionListener(new ViewOptionsAction(this));
        toolbar.markNeedsLayout();
    }

    /**
     * Adds the button to overlayPanel, which exists only when the constructor was given
     * showOverview.
     */
    private void addToolbarButton(ButtonWidget button, String artworkRef) {
        button.setIconPosition(0);
        button.setIconSize(TOOLBAR_ICON_SIZE);
        ButtonStrip.applyDefaultArtwork(button, artworkRef);
        overlayPanel.addChild(button);
    }

    /**
     * Picks the map or diagram playlist group, and the dialog title, from the current mode.
     */
    public void showViewTrackingDialog() {
        GroupNodeBase node = viewInfo.isMap() ? serviceHub.getMapPlaylists() : serviceHub.getDiagramPlaylists();
        new TrackingPathsDialog(node, (viewInfo.isMap() ? "Map" : "Diagram") + " View Tracking", this).show(this);
    }


    /**
     * The root is set before start, and the playlist then plays on the cell focused at call time.
     */
    public void selectNode(Node playlist) {
        MapScene scene = (MapScene) sceneManager.getFocusedCell();
        selectionHandler.setRoot(playlist);
        selectionHandler.start(scene);
        rebuildToolbar();
    }


    public void deselectNode() {
        selectionHandler.stop();
        rebuildToolbar();
    }

    /**
     * The negated flag is read before resetModes clears it. Without that, the toggle could only
     * turn the mode on: if multiSelectMode was true, enable is false and the mode ends up off.
     */
    public void toggleMultiSelect() {
        boolean enable = !multiSelectMode;
        resetModes();
        multiSelectMode = enable;
        refreshSceneNodes();
    }


    /**
     * Also forces leaf labels on. Like the mode toggles, it clears all interaction modes first.
     */
    public void toggleDeviceLabels() {
        boolean flag = !viewInfo.labelDevices;
        resetModes();
        viewInfo.labelDevices = flag;
        viewInfo.labelLeafs = true;
        refreshSceneNodes();
        saveViewInfo();
    }

    /**
     * Requires exactly one selected node, and that focused node must have at least one visible
     * child. When the node has no visible children, the method still switches to branch-select
     * mode and rebuilds the toolbar, but it does not replace the scene tools.
     */
    public void toggleBranchMode() {
        if (selection.getSelectedItems().size() != 1) {
            Dialog.showError("Please, select a single node first", this);
            return;
        }
        if (((Node) selection.getFocusedItem()).getVisibleChildren().size() == 0) {
            Dialog.showError("Please, select a node with at least one downstream child", this);
            resetModes();
            branchSelectMode = true;
            rebuildToolbar();
            return;
        }
        boolean enable = !branchLayoutMode;
        resetModes();
        branchLayoutMode = enable;
        refreshSceneNodes();
    }

    public void toggleLayoutLock() {
        boolean enable = !layoutLocked;
        resetModes();
        layoutLocked = enable;
        refreshSceneNodes();
    }

    public void toggleLinkMode() {
        boolean enable = !lockMode;
        resetModes();
        lockMode = enable;
        refreshSceneNodes();
    }


    /**
     * Does nothing if branch-select mode is already on. Otherwise it clears the other modes and
     * swaps the tools.
     */
    public void enterRelocateMode() {
        if (branchSelectMode)
            return;
        resetModes();
        branchSelectMode = true;
        refreshSceneNodes();
    }

    /**
     * The lockPos flag reaches every scene tool through setInverted in refreshSceneNodes.
     */
    public void toggleMapCoordinates() {
        viewInfo.setLockPos(!viewInfo.isLockPos());
        refreshSceneNodes();
        saveViewInfo();
    }


    /**
     * The lockAngle flag reaches every scene tool through setMultiSelect in refreshSceneNodes.
     */
    public void toggleSatelliteView() {
        viewInfo.setLockAngle(!viewInfo.isLockAngle());
        refreshSceneNodes();
        saveViewInfo();
    }

    /**
     * Leaves viewInfo.editMode and the viewInfo label and lock flags unchanged.
     */
    final void resetModes() {
        multiSelectMode = false;
        layoutLocked = false;
        lockMode = false;
        branchLayoutMode = false;
        branchSelectMode = false;
    }

    /**
     * Saves only when the scene belongs to viewInfo. The values come from the focused cell through
     * captureViewPoint and are stored on the SceneInfo that matches the given scene.
     */
    void saveViewPoint(MapScene scene) {
        SceneInfo info = viewInfo.findScene(scene);
        if (info != null) {
            ViewPoint point = new ViewPoint();
            captureViewPoint(point);
            info.setViewpoint(point, viewInfo);
            saveViewInfo();
        }
    }

    /**
     * For each scene that has a widget: the old tool is detached, the scale listeners are cleared,
     * and a new tool is attached with a fresh callback and zoom listener. Clearing first keeps
     * listeners from piling up across refreshes.
     */
    protected void refreshSceneNodes() {
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            MapScene scene = (MapScene) sceneInfo.getSceneObject(viewInfo);
            if (scene == null)
                continue;
            AbstractTool tool = (AbstractTool) scene.getTool();
            if (tool != null)
                tool.detach();
            scene.clearScaleListeners();
            AbstractTool newTool;
            // Priority order: multi-select, then branch layout, then edit mode, then plain single
            // selection.
            if (multiSelectMode)
                newTool = new MarqueeTool();
            else if (branchLayoutMode)
                newTool = new RotateTool();
            else if (viewInfo.editMode)
                newTool = new SelectTool();
            else
                newTool = new SingleSelectTool();
            newTool.setContext(serviceHub);
            newTool.attach(scene);
            newTool.setMultiSelect(viewInfo.isLockAngle());
            newTool.setInverted(viewInfo.isLockPos());
            newTool.setListener(new SceneEventHandler(this, scene));
            scene.addScaleListener(new ZoomSyncListener(this, scene));
        }
        markNeedsLayout();
        rebuildToolbar();
    }


    /**
     * Sets the device only when the focused tree item is a Device.
     */
    private void createHooverBar() {
        if (viewInfo.showHooverBar) {
            hooverBar = new DeviceStatsBar(this);
            Node node = getSelectedNode();
            if (node instanceof Device)
                hooverBar.setDevice((Device) node);
        }
    }


    public void openNodeDetails(Node Node) {
        MainController.getInstance().showNodeDetails(Node.getAsList());
    }

    /**
     * Editing, and with it the live animation, depends on whether MainController reports
     * hasShowProducts.
     */
    public boolean canEditView() {
        return MainController.getInstance().hasShowProducts();
    }

    @Override
    public void onEnabledChanged(boolean added) {
        setAnimationRunning(added);
    }

    /**
     * Stops the animation when editing is not allowed or when b is false. Otherwise it starts the
     * animation only if it is not already running, and first registers this panel with
     * MainController as the live view, the node-toggle listener and the current panel. The
     * duration of 100000000000 ms is about 3.2 years, and the tick delay comes from the current
     * user.
     */
    public void setAnimationRunning(boolean b) {
        if (!canEditView())
            AnimationManager.removeAnimation(animationListener);
        else if (!b)
            AnimationManager.removeAnimation(animationListener);
        else if (!AnimationManager.isRunning(animationListener)) {
            int delay = serviceHub.getCurrentUser().getLiveAnimationDelay();
            MainController.getInstance().setLiveView(this);
            MainController.getInstance().setNodeToggleListener(this);
            MainController.getInstance().setCurrentPanel(selection);
            AnimationManager.startAnimation(animationListener, 100000000000L, 0f, delay);
        }
    }

    public void refreshAllScenes() {
        for (SceneInfo sceneInfo : viewInfo.scenes)
            refreshScene(sceneInfo);
    }

    /**
     * Clears the scene, then builds the view tree from topologyRoot with a layout factory chosen
     * by hasShowProducts. Link decorators gathered during the build are added to the scene after
     * the tree.
     */
    void refreshScene(SceneInfo sceneInfo) {
        MapScene scene = (MapScene) sceneInfo.getSceneObject(viewInfo);
        if (scene == null)
            return;
        scene.removeAllWidgets();
        List<LinkDecorator> collector = new ArrayList<LinkDecorator>();
        NetNode bounds = null;
        NodeLayout.setFactory(MainController.getInstance().hasShowProducts() ? NodeLayout.defaultFactory : NodeLayout.alternateFactory);
        NodeLayout.buildViewTree(topologyRoot, bounds, scene, collector, viewInfo, serviceHub, 1);
        for (LinkDecorator decorator : collector)
            scene.addWidget(decorator);
    }


    /**
     * The grid entry appears only for diagrams. Import requires an admin and map mode, while
     * export and sync need only map mode. The menu opens anchored on optionsButton, which exists
     * only after rebuildToolbar has run.
     */
    public void showViewOptionsMenu() {
        Menu formLi = new Menu();
        if (!viewInfo.isMap())
            formLi.addItem("Show Grid", new GridToggleAction(this)).setChecked(viewInfo.showGrid);
        formLi.addItem("Show Device Labels", new DeviceLabelsToggleAction(this)).setChecked(viewInfo.labelDevices);
        formLi.addItem("Show Link Labels", new LinkLabelsToggleListener(this)).setChecked(viewInfo.labelLinks);
        if (viewInfo.isMap()) {
            if (MainController.getInstance().isAdmin())
                formLi.addItem("Import Device Coordinates", new ImportKmlAction(this));
            formLi.addItem("Export Device Coordinates", new ExportKmlAction(this));
            formLi.addItem("Sync Location to Device(s)", new SyncLocationAction(this));
        }
        formLi.openAtAnchor(optionsButton, 1);
    }

    /**
     * Turning edit mode on also enters branch-select mode. Turning it off leaves every mode
     * cleared.
     */
    public void setEditMode(boolean mode) {
        viewInfo.editMode = mode;
        resetModes();
        if (viewInfo.editMode)
            branchSelectMode = true;
        refreshSceneNodes();
        saveViewInfo();
    }

    public void toggleEditMode() {
        setEditMode(!viewInfo.editMode);
    }

    public void toggleLinkLabels() {
        viewInfo.labelLinks = !viewInfo.labelLinks;
        saveViewInfo();
    }

    /**
     * Leaf labels are built into the scene contents, so every scene is rebuilt here.
     */
    public void toggleLeafLabels() {
        viewInfo.labelLeafs = !viewInfo.labelLeafs;
        refreshAllScenes();
        saveViewInfo();
    }

    /**
     * Applies the grid flag directly to each scene widget that exists, with no rebuild.
     */
    public void toggleGrid() {
        viewInfo.showGrid = !viewInfo.showGrid;
        for (SceneInfo sceneInfo : viewInfo.scenes) {
            MapScene scene = (MapScene) sceneInfo.getSceneObject(viewInfo);
            if (scene != null)
                scene.setGridEnabled(viewInfo.showGrid);
        }
        saveViewInfo();
    }


    /**
     * The device details are the hoover bar with the focused device's stats.
     */
    public boolean isDetailsVisible() {
        return viewInfo.showHooverBar;
    }

    /**
     * Toggles only when the requested state differs, so repeated calls with the same value change
     * nothing.
     */
    public void setDetailsVisible(boolean visible) {
        if (visible != viewInfo.showHooverBar)
            toggleHooverBar();
    }

    public void toggleHooverBar() {
        viewInfo.showHooverBar = !viewInfo.showHooverBar;
        if (viewInfo.showHooverBar)
            createHooverBar();
        else
            removeChild(hooverBar);
        saveViewInfo();
        markNeedsLayout();
    }

    public Node getSelectedNode() {
        return selection != null ? (Node) selection.getFocusedItem() : null;
    }


    /**
     * The local variable shadows the field. When the user's stored view with the same name is a
     * different object, this view's contents are copied into it. When no stored view has that
     * name, nothing is copied and no save is scheduled.
     */
    public void saveViewInfo() {
        ViewInfo viewInfo = serviceHub.getCurrentUser().findViewInfo(this.viewInfo.name);
        if (viewInfo != null) {
            if (viewInfo != this.viewInfo)
                BinaryCodec.copyInto(this.viewInfo, viewInfo);
            MainController.getInstance().scheduleSettingsSave();
        }
    }

    /**
     * Removes the current user's stored view with this name. Nothing happens when none is found.
     */
    public void deleteViewInfo() {
        User user = serviceHub.getCurrentUser();
        ViewInfo view = user.findViewInfo(viewInfo.name);
        if (view != null) {
            user.getLiveViews().remove(view);
            MainController.getInstance().scheduleSettingsSave();
        }
    }


    /**
     * The suggested name counts the existing cells: with 2 scenes it is "Area #3".
     */
    public void showAddAreaDialog() {
        new InputDialog("Add new Aera", "Name", "Add", "Area #" + (sceneManager.getChildWidgets().size() + 1), new SceneCreateAction(this)).show(this);
    }


    /**
     * The suggested name counts the user's live views: with 4 views it is "Live #5".
     */
    public void showAddLiveViewDialog() {
        User user = serviceHub.getCurrentUser();
        new InputDialog("Add new Live View", "View name", "Add", "Live #" + (user.getLiveViews().size() + 1), new AreaCreateAction(this,
                user)).show(this);
    }


    /**
     * Acts only inside a TabFolder and refuses when the user has one live view or fewer. The tab
     * is removed before the stored view is deleted.
     */
    public void closeCurrentLiveView() {
        if (parent instanceof TabFolder) {
            if (serviceHub.getCurrentUser().getLiveViews().size() <= 1) {
                Dialog.showError("Cannot close last Live-view", this);
                return;
            }
            ((TabFolder) parent).removeTab(this);
            deleteViewInfo();
        }
    }


    /**
     * Needs a focused item. The menu opens only if buildNodeMenu added at least one entry.
     */
    public void showSelectionMenu(Point point, int mode) {
        if (selection.getFocusedItem() == null) {
            Dialog.showWarning("Please, select at least one item", this);
            return;
        }
        Menu menu = new Menu();
        MainController.getInstance().buildNodeMenu(selection.getNodes(), menu, null, 3);
        if (menu.getItemCount() != 0)
            menu.openFrom(this, point, mode);
    }

    public void setPendingNode(Node p) {
        pendingNode = p;
    }

    /**
     * Returns early until the panel has bounds. An important focus recentres the focused scene on
     * the node and clears its selection rectangle. In every case the node's id is remembered and
     * saved, which is what focusSelectedNode later reads.
     */
    public void focusNode(Object object, boolean important) {
        if(bounds == null)
            return;
        if (hooverBar != null && object instanceof Device)
            hooverBar.setDevice((Device) object);
        onLayoutChanged();
        Node node = (Node) object;
        List<Node> nodeList = node.getAsList();
        // Details are not shown when the first node in the list is the topology root.
        if ((nodeList.size() != 0) && !(nodeList.get(0) instanceof TopologyRoot))
            MainController.getInstance().showNodeDetails(nodeList);
        if (important) {
            MapScene scene = (MapScene) sceneManager.getFocusedCell();
            scene.setTag(getDefaultViewMode());
            scene.setPendingObject(node, true);
            scene.setSelectionRect(null);
        }
        viewInfo.focusedNodeId = node.id;
        saveViewInfo();
    }


    @Override
    public void draw(GLPainter g) {
        if (needsLayout)
            layout(g);
        // The pending node is applied during drawing and then cleared, so it takes effect exactly
        // once. It is removed from the selected set before setSingleSelection is called.
        if (pendingNode != null) {
            selection.refresh();
            selection.getSelectedItems().remove(pendingNode);
            selection.setSingleSelection(pendingNode);
            pendingNode = null;
        }
        super.draw(g);
    }


    /**
     * Reuses the widget already stored on sceneInfo, or creates one for the current mode: maps get
     * the OSM flag, and diagrams get zoomLevel as their scale. Both paths attach a new ZoomControl
     * and add the scene to sceneManager under sceneInfo.name.
     */
    public MapScene getOrCreateSceneView(SceneInfo sceneInfo) {
        MapScene scene = (MapScene) sceneInfo.getSceneObject(viewInfo);
        if (scene == null) {
            scene = MapScene.create(viewInfo.isMap());
            if (viewInfo.isMap())
                ((MapView) scene).setOsmFlag(viewInfo.isOsmMap());
            if (!viewInfo.isMap()) {
                scene.setScale(zoomLevel);
                scene.updateFade();
            }
            scene.markNeedsLayout();
            scene.setSelectionModel(this);
            configureSceneView(scene);

            scene.setGridEnabled(viewInfo.showGrid);
            sceneInfo.setSceneObject(scene, viewInfo);
        }
        final MapScene scene2 = scene;
        ZoomControl control = new ZoomControl();
        // A map slider starts from the zoom fraction. A diagram slider starts from
        // convertZoomToScale, so the default scale 0.3 starts it at about 0.885.
        if (scene.isMapView()) {
            control.setValue(((MapView) scene).getZoomFraction());
            control.setStep(0.07f);
        } else {
            control.setValue(convertZoomToScale(scene.getScale()));
            control.setStep(0.01f);
        }
        control.addChangeListener(new SceneZoomAction(this, scene2, control));
        scene.setOverlay(control);
        scene.setMargin(new Point(20, 20));
        sceneManager.addWithData(scene, sceneInfo.name);
        sceneManager.markNeedsLayout();
        if(useSceneCache)
            scene.setOnClick(new RefreshRunnable(this));
        return scene;
    }

    /**
     * Click handler that rebuilds the contents of every scene in its panel.
     */
    static final class RefreshRunnable implements Runnable {
        final LiveViewPanel liveViewPanel;

        RefreshRunnable(LiveViewPanel liveViewPanel) {
            this.liveViewPanel = liveViewPanel;
        }

        @Override
        public void run() {
            liveViewPanel.refreshAllScenes();
        }
    }

    protected void configureSceneView(MapScene scene) {
        scene.setBackgroundColor(GLColor.fromRgb(0x989898));
        scene.setGridColorLight(BACKGROUND_COLOR);
        scene.setGridColorDark(GRID_COLOR);
    }

    /**
     * Works only in map mode and needs a non-empty selection. The selection is copied into a list,
     * so the dialog's action keeps these exact nodes. Relocation is refused if any selected Device
     * lacks control permission, or if the topology root is selected and the user is not a full
     * admin.
     */
    public void relocateSelectedNodes() {
        if (!viewInfo.isMap()) {
            Dialog.showError("Please, switch to Stree or Satellite view to perform this operation", this);
            return;
        }
        List<Node> selection = new ArrayList<Node>(getSelection());
        if (selection.size() == 0) {
            Dialog.showError("Please, select at least one node for relocating", this);
            return;
        }
        boolean allowed = true;
        for (Node node : selection) {
            if (node instanceof Device && !((Device) node).hasControlPermission()) {
                allowed = false;
                break;
            }
            if (node instanceof TopologyRoot && !serviceHub.getCurrentUser().getRole().isFullAdmin()) {
                allowed = false;
                break;
            }
        }
        if (!allowed) {
            Dialog.showError("Insufficient privileges to perform this operation", this);
            return;
        }
        RelocateDialog relocateDialog = new RelocateDialog(selection);
        relocateDialog.addActionListener(new RelocateNodesAction(this, selection));
        relocateDialog.show(this);
    }

    /**
     * Requires nodesToMove to be non-empty, because next() on an empty collection throws
     * NoSuchElementException. Positions are recorded before the move, so findMovedNodes can
     * compare against them and send only the nodes that changed.
     */
    void relocateNodes(List<PlaceableNode> nodes, EarthPoint point, boolean lock) {
        logDebug("relocating to " + point);
        Collection<? extends PlaceableNode> nodesToMove = NodeLayout.filterSelection(nodes, lock, serviceHub);
        Map<PlaceableNode, NodePosition> earlierPos = NodeLayout.snapshotPositions(nodes, lock, serviceHub);
        EarthPoint historicPoint = nodesToMove.iterator().next().getEarthPos();
        // The first filtered node's earth position is the reference. Every node is shifted by the
        // offset from that position to the target point.
        Vec2 delta = point.delta(historicPoint);
        NodeLayout.applyOrientation((Collection) nodesToMove, delta, lock, lock);
        Set map = NodeLayout.findMovedNodes(earlierPos);
        relocated = true;
        MapScene.refreshAll();
        serviceHub.sendSceneLayout(new NodeLayoutState(map, getSelection()));
    }


    @Override
    public void attachScene(MapScene child) {
        sceneManager.setFocus(child);
        sceneManager.markNeedsLayout();
    }


    @Override
    public boolean isSelected(Object object) {
        return selection.isSelected(object);
    }

    @Override
    public boolean isSelectable(Object object) {
        return selection.getFocusedItem() == object;
    }

    /**
     * Adds listeners to a list, so registering the same listener twice makes it fire twice.
     */
    public void registerActionListener(ActionListener lis) {
        if (registeredListeners == null)
            registeredListeners = new ArrayList<ActionListener>();
        registeredListeners.add(lis);
    }


    /**
     * Each listener receives its own new event, with this panel as the source.
     */
    protected void notifyActionListeners() {
        if (registeredListeners == null)
            return;
        for (ActionListener listener : registeredListeners)
            listener.actionPerformed(new ActionEvent(this));
    }

    /**
     * Flips membership: a successful remove deselects the object, and otherwise the object is
     * added. When added is true, selectAndFocus then re-adds it, so an object that was already
     * selected stays selected and is focused.
     */
    @Override
    public void setSelected(Object object, boolean added) {
        if (!selection.getSelectedItems().remove(object))
            selection.addToSelection(object);
        notifyActionListeners();
        if (added)
            selectAndFocus(object);
        MainController.getInstance().handleSelectionChanged(selection.getNodes());
    }

    @Override
    public void clearSelection() {
        selection.clearSelectionOnly();
        notifyActionListeners();
    }

    /**
     * Used only while the hooover bar flag is on. It takes the device from a device or link
     * renderer and ignores every other widget type.
     */
    @Override
    public void onWidgetAdded(LinkDecorator widget) {
        if (!viewInfo.showHooverBar)
            return;
        Device device = null;
        if (widget instanceof DeviceRenderer)
            device = ((DeviceRenderer) widget).getDevice();
        else if (widget instanceof LinkRenderer)
            device = ((LinkRenderer) widget).getDevice().getDevice();
        else
            return;
        hooverBar.setDevice(device);
    }

    @Override
    public void onWidgetRemoved(LinkDecorator widget) {
    }

    /**
     * Removes and re-adds the object, refreshes the tree, focuses the node without recentring, and
     * records and saves its id.
     */
    private void selectAndFocus(Object object) {
        selection.getSelectedItems().remove(object);
        selection.addToSelection(object);
        selection.refresh();
        focusNode(object, false);
        viewInfo.focusedNodeId = ((Node) object).id;
        saveViewInfo();
    }

    /**
     * A DivDevReference is resolved to the device it refers to. The expanded flag decides whether
     * the scene recentres on the node.
     */
    @Override
    public void onNodeToggled(Node node, boolean expanded) {
        if (node instanceof DivDevReference)
            node = ((DivDevReference) node).getRefDevice();
        focusNode(node, expanded);
    }

    /**
     * Replaces the whole selection with this one object before focusing it. For devices it also
     * logs the position and GPS flags.
     */
    @Override
    public void select(Object object) {
        selection.setSingleSelection(object);
        notifyActionListeners();
        if (object instanceof Device) {
            Device dev = (Device) object;
            logDebug("selected " + object + " at " + dev.getEarthPos() + " dev-d " + dev.isGpsDeviceDefined() + " ud " + dev.isGpsUserDefined());
        }
        selectAndFocus(object);
    }


    /**
     * MainController is notified only while something remains selected.
     */
    @Override
    public void deselect(Object object) {
        selection.getSelectedItems().remove(object);
        notifyActionListeners();
        if (selection.getSelectedItems().size() > 0)
            MainController.getInstance().handleSelectionChanged(selection.getNodes());
    }

    @Override
    public Set getSelection() {
        return selection.getSelectedItems();
    }


    /**
     * Tapping an object offers the node menu plus a reset entry that depends on the mode. Tapping
     * empty space offers relocation only in edit mode with a non-empty selection; with 3 nodes
     * selected the entry reads "Relocate 3 selected node(s) here". No menu opens when it is empty.
     */
    @Override
    public void onTap(Point point, Object object) {
        Menu menu = new Menu();
        HashSet selection = this.selection.getSelectedItems();
        if (object != null) {
            MainController.getInstance().buildMenu(this.selection, menu, null, 4);
            if(menu.getItemCount() != 0)
                menu.endGroup();
            if (!viewInfo.isMap())
                menu.addItem("Reset Branch Layout", new ResetBranchLayoutAction(this));
            else
                menu.addItem("Reset Position Modifications", new ResetModificationsAction(this));
        } else {
            if (viewInfo.editMode && selection.size() != 0)
                menu.addItem("Relocate " + selection.size() + " selected node(s) here", new SelectPointAction(this, point));
        }
        if (menu.getItemCount() != 0)
            menu.openFrom(this, point, 0);
    }


    /**
     * For a device node, the permission check runs first and a refusal ends the call. The reset
     * itself runs only after the user confirms.
     */
    public void confirmResetLocations(Object object) {
        Node node = (Node) object;
        if (node.isDevice()) {
            List<Device> list = new ArrayList<Device>();
            list.add((Device) node);
            if (!MainController.getInstance().canPerformDevices(list))
                return;
        }
        Dialog.showConfirm("Are you sure to reset " + (viewInfo.isMap() ? "map locations" : "diagram locations")
                + " of all devices downstream of " + node.getNodeName() + " ?", "Yes", "No",
                this, new SelectNodeAction(this, node));
    }

    /**
     * The prompt wording depends on the selection size: singular for one item, a count otherwise.
     */
    public void confirmResetModifications() {
        List<Device> list = selection.getDevices();
        if (!MainController.getInstance().canPerformDevices(list))
            return;
        Set sel = selection.getSelectedItems();
        Dialog.showConfirm(sel.size() == 1 ? "Are you sure you want to reset position modifications for selected device?" :
                "Are you sure you want to reset position modifications for " + sel.size() +
                        " selected devices?", "Yes", "No",
                this, new SelectSetAction(this, sel));
    }

    /**
     * The boolean pair passed to setNodeFlags comes from the current mode: (true, false) for maps
     * and (false, true) for diagrams.
     */
    public void resetNodePosition(Node node) {
        serviceHub.setNodeFlags(node, viewInfo.isMap(), !viewInfo.isMap());
    }


    /**
     * A map scene converts the tap to earth coordinates and uses relocateNodes without locking. A
     * diagram scene moves the nodes by the screen offset from the first filtered node's scene
     * position to the tap. For example, a reference at (100, 50) and a target at (160, 80) give an
     * offset of (60, 30).
     */
    public void relocateToPoint(Point point) {
        MapScene scene = (MapScene) sceneManager.getFocusedCell();
        boolean lockView = viewInfo.isLockPos();
        boolean shiftOnly = viewInfo.isLockAngle();
        List<PlaceableNode> selection = new ArrayList<PlaceableNode>((Set) this.selection.getSelectedItems());
        if (scene.isMapView())
            this.relocateNodes(selection, scene.toEarth(point), false);
        else {
            Collection<? extends PlaceableNode> collection = NodeLayout.filterSelection(selection, true, serviceHub);
            Map<PlaceableNode, NodePosition> map = NodeLayout.snapshotPositions(selection, lockView, serviceHub);
            Point destinationPoint = scene.toScreen(point);
            Point historicPoint = collection.iterator().next().getScenePos();
            NodeLayout.moveNodes(NodeLayout.filterSelection(getSelection(), lockView, serviceHub),
                    destinationPoint.minus(historicPoint), lockView, shiftOnly);
            Set history = NodeLayout.findMovedNodes(map);
            relocated = true;
            MapScene.refreshAll();
            serviceHub.sendSceneLayout(new NodeLayoutState(history, getSelection()));
        }
    }


    public ToolRibbon getOverlayPanel() {
        return overlayPanel;
    }

    public void setOverlayPanel(ToolRibbon overlayPanel) {
        this.overlayPanel = overlayPanel;
    }

    public NodeTreePanel getSelectionPanel() {
        return selection;
    }

    public void setSelection(NodeTreePanel selection) {
        this.selection = selection;
    }

    public ButtonStrip getToolTipHelper() {
        return toolTipHelper;
    }

    public void setToolTipHelper(ButtonStrip toolTipHelper) {
        this.toolTipHelper = toolTipHelper;
    }

    public ExpandableCells getSceneManager() {
        return sceneManager;
    }

    public void setSceneManager(ExpandableCells screenManager) {
        this.sceneManager = screenManager;
    }

    public TopologyRoot getTopologyRoot() {
        return topologyRoot;
    }

    public void setTopologyRoot(TopologyRoot topologyRoot) {
        this.topologyRoot = topologyRoot;
    }

    public ButtonWidget getOptionsButton() {
        return optionsButton;
    }

    public void setOptionsButton(ButtonWidget optionsButton) {
        this.optionsButton = optionsButton;
    }

    /**
     * The toolbar is built as soon as a container is supplied.
     */
    public void setToolbar(ContainerWidget toolbar) {
        this.toolbar = toolbar;
        rebuildToolbar();
    }

}
