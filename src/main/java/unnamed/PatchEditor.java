/*
 * Builds and runs the Swing patch editor. A split pane holds the SpriteCanvas editor on the left
 * and the NineSlicePanel preview on the right, above a two-row panel of sliders, check boxes,
 * buttons and a patch combo box. Each control gets a small listener class that calls back into
 * this object, which holds the shared state: currentPatch, the widgets, and the list model with
 * its listeners. Choosing in the combo box, Next/Previous and Add 9-Patch all end in loadPatch,
 * which opens a patch in both views.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.event.ListDataListener;

public class PatchEditor
{
    /**
     * Percent values used both as the sliders' starting positions and by loadPatch, which divides
     * them by 100.
     */
    protected static final int DEFAULT_EDITOR_ZOOM = 80;
    protected static final int DEFAULT_PREVIEW_ZOOM = 50;

    protected JFrame frame;
    protected JSplitPane splitPane;
    protected SpriteCanvas editor;
    protected NineSlicePanel preview;
    protected JPanel controlPanel;
    protected JComboBox patchCombo;
    /**
     * The patch being edited. The list model reads it as its selection, and OpaqueToggleListener
     * writes to it. It stays null until the first loadPatch.
     */
    protected SkinImage currentPatch;
    protected JCheckBox opaqueBox;

    public void start( String[] args )
    {
        try
        {
            // If the system look and feel cannot be set, the error is only printed and the default
            // one stays.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
        }
        catch ( Throwable ex )
        {
            ex.printStackTrace();
        }

        this.frame = new JFrame( "Acme 9-Patch Editor" );
        final Toolkit tk = Toolkit.getDefaultToolkit();
        final Dimension screenSize = tk.getScreenSize();

        Container cpane = frame.getContentPane();
        cpane.setLayout( new GridBagLayout() );

        this.editor = new SpriteCanvas();
        this.preview = new NineSlicePanel();
        editor.setBackground( Color.blue );
        preview.setBackground( Color.red );
        editor.setHighlighting( true );

        this.splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, editor, preview );
        // Puts the divider at two fifths of the screen width, dividing first. For example, a
        // 1920-wide screen gives 768.
        this.splitPane.setDividerLocation( 2 * ( screenSize.width / 5 ) );
        this.splitPane.setDividerSize( 8 );
        this.splitPane.setContinuousLayout( true );

        this.controlPanel = new JPanel();
        controlPanel.setPreferredSize( new Dimension( 0, 70 ) );

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // The split pane takes all extra space. The control panel below keeps weighty 0, so it
        // stays at its preferred height of 70.
        cpane.add( splitPane, gbc );

        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        cpane.add( controlPanel, gbc );

        // This must run after editor and preview exist, because creating the combo selects the
        // first patch, and that runs loadPatch, which uses both.
        buildControls();

        editor.setPreviewPanel( preview );

        // Makes the frame two thirds of the screen in each direction and centers it. For example,
        // a 1920 by 1080 screen gives 1280 by 720.
        frame.setSize( ( 2 * ( screenSize.width / 3 ) ), 2 * ( screenSize.height / 3 ) );
        frame.setLocationRelativeTo( null );
        frame.setVisible( true );
        frame.addWindowListener( new ExitOnCloseAdapter( this ) );
        // Queued so that the focus request runs after the events already pending for the now
        // visible frame.
        EventQueue.invokeLater( new FocusRequester( this ) );

    }

    final void focusEditor()
    {
        editor.requestFocus();
    }

    /**
     * Makes skinElement current, reads the image at the path held in its name, fills in missing
     * size and bounds, and then loads it into both views. Any failure, including a missing file,
     * is rethrown as RuntimeException. By then currentPatch has already been replaced.
     */
    void loadPatch( final SkinImage skinElement )
    {
        try
        {
            this.currentPatch = skinElement;
            final File srcFile = new File( currentPatch.name );
            if ( !srcFile.exists() )
                throw new RuntimeException( "File " + srcFile.getAbsolutePath() + " does not exist!" );

            final BufferedImage srcImage = ImageIO.read( srcFile );

            // The size is taken from the image when either dimension is zero.
            if ( ( ( skinElement.size.width == 0 ) || ( skinElement.size.height == 0 ) ) )
            {
                skinElement.size.width = srcImage.getWidth();
                skinElement.size.height = srcImage.getHeight();
            }

            // Bounds get a default only when both are zero: the middle third of the image, with
            // margins equal to the offsets. For example, a 100x90 image gives xOffset 33 and width
            // 2*33-33 = 33, and yOffset 30 and height 30, so the bounds are (33, 30, 33, 30).
            if ( ( skinElement.bounds.width == 0 ) && ( skinElement.bounds.height == 0 ) )
            {
                final int xOffset = srcImage.getWidth() / 3;
                final int width = ( 2 * ( srcImage.getWidth() / 3 ) ) - xOffset;
                final int yOffset = srcImage.getHeight() / 3;
                final int height = ( 2 * ( srcImage.getHeight() / 3 ) ) - yOffset;
                skinElement.bounds = new Rect( xOffset, yOffset, width, height );
                skinElement.margin = new Margins( yOffset, xOffset, yOffset, xOffset );
            }

            // This needs opaqueBox to exist already, which is why buildControls creates it before
            // the combo box that triggers the first load.
            opaqueBox.setSelected( currentPatch.enabled );
            // set up editor
            editor.setModel( currentPatch );

            // set up renderer
            preview.setSettings( currentPatch );
            editor.setImage( srcImage );
            // Zoom is reset to the defaults on every load: 0.8 for the editor and 0.5 for the
            // preview.
            editor.setZoomFactor( DEFAULT_EDITOR_ZOOM / 100D );
            preview.setScale( DEFAULT_PREVIEW_ZOOM / 100D );
            preview.setImage( srcImage );

            editor.updateLayout();
            editor.repaint();
            preview.layoutRegions();
            preview.repaint();
            focusEditor();
        }
        catch ( final Throwable t )
        {
            throw new RuntimeException( t );
        }
    }

    /**
     * Creates the control widgets, places them in two rows of the control panel, and attaches
     * their listeners. Row 0 holds the combo box, editor zoom, patch toggle, add button, opaque
     * box and X label. Row 1 holds the navigation buttons, preview zoom, content toggle, save
     * button and Y label.
     */
    public void buildControls()
    {
        final JLabel editorZoomLabel = new JLabel( "Editor Zoom" );
        final JLabel previewZoomLabel = new JLabel( "Preview Zoom" );
        final JSlider editorSlider = new JSlider();
        editorSlider.setPreferredSize( new Dimension( 200, 20 ) );
        editorSlider.setMinimum( 0 );
        editorSlider.setMaximum( 100 );
        editorSlider.setValue( DEFAULT_EDITOR_ZOOM );

        final JSlider previewSlider = new JSlider();
        previewSlider.setPreferredSize( editorSlider.getPreferredSize() );
        previewSlider.setMinimum( 0 );
        previewSlider.setMaximum( 100 );
        previewSlider.setValue( DEFAULT_PREVIEW_ZOOM );

        final JCheckBox contentCheckbox = new JCheckBox( "Show content", preview.isHighlighted() );
        final JCheckBox showPatchCheckbox = new JCheckBox( "Show patches", editor.isHighlighting() );
        // Assigned to the field before createPatchCombo runs, because the combo box's first
        // selection calls loadPatch, which sets this box.
        opaqueBox = new JCheckBox( "Opaque content", true );

        final JLabel xPositionLabel = new JLabel( "X-position:" );
        final JLabel yPositionLabel = new JLabel( "Y-Position:" );

        final JButton addPatchBtn = new JButton( "Add 9-Patch" );
        final Dimension btnDim = new Dimension( 120, 20 );
        addPatchBtn.setPreferredSize( btnDim );
        final JButton saveAllBtn = new JButton( "Save All" );
        saveAllBtn.setPreferredSize( addPatchBtn.getPreferredSize() );
        final JButton nextPatchBtn = new JButton( "Next >" );
        final JButton prevPatchBtn = new JButton( "< Previous" );

        controlPanel.setLayout( new GridBagLayout() );

        // Columns follow the order of the add calls. gridx is left RELATIVE, so each component
        // goes right after the previous one in its row.
        patchCombo = createPatchCombo();
        controlPanel.add( new JLabel( "9-Patch:" ), createConstraints( 0, false ) );
        final GridBagConstraints comboCst = createConstraints( 0, false );
        // Spanning two columns puts the Previous and Next buttons of row 1 beneath the combo box.
        comboCst.gridwidth = 2;
        controlPanel.add( patchCombo, comboCst );
        controlPanel.add( editorZoomLabel, createConstraints( 0, false ) );
        controlPanel.add( editorSlider, createConstraints( 0, true ) );
        controlPanel.add( showPatchCheckbox, createConstraints( 0, true ) );
        controlPanel.add( addPatchBtn, createConstraints( 0, true ) );
        controlPanel.add( opaqueBox, createConstraints( 0, true ) );
        final GridBagConstraints xCst = createConstraints( 0, false );
        // Only the X and Y labels take extra width, which pushes the other controls to the left.
        xCst.weightx = 1;
        xCst.insets.right = 10;
        controlPanel.add( xPositionLabel, xCst );

        // Empty labels hold column places so that the cells of row 1 line up with row 0.
        controlPanel.add( new JLabel( "" ), createConstraints( 1, false ) );
        controlPanel.add( prevPatchBtn, createConstraints( 1, true ) );
        controlPanel.add( nextPatchBtn, createConstraints( 1, true ) );
        controlPanel.add( previewZoomLabel, createConstraints( 1, false ) );
        controlPanel.add( previewSlider, createConstraints( 1, true ) );
        controlPanel.add( contentCheckbox, createConstraints( 1, true ) );
        controlPanel.add( saveAllBtn, createConstraints( 1, true ) );
        controlPanel.add( new JLabel( "" ), createConstraints( 1, true ) );
        final GridBagConstraints yCst = createConstraints( 1, false );
        yCst.weightx = 1;
        yCst.insets.right = 10;
        controlPanel.add( yPositionLabel, yCst );

        // Listeners are attached after the combo box has made its first selection, so that first
        // loadPatch does not run OpaqueToggleListener.
        editorSlider.addChangeListener( new EditorZoomListener( this, editorSlider ) );
        previewSlider.addChangeListener( new PreviewZoomListener( this, previewSlider ) );
        contentCheckbox.addChangeListener( new ContentToggleListener( this, contentCheckbox ) );
        showPatchCheckbox.addChangeListener( new PatchToggleListener( this, showPatchCheckbox ) );
        addPatchBtn.addActionListener( new AddPatchListener( this ) );
        log( "----------->> createing " + opaqueBox );
        opaqueBox.addItemListener( new OpaqueToggleListener( this ) );
        saveAllBtn.addActionListener( new SaveAllListener( this ) );

        nextPatchBtn.addActionListener( new NextPatchListener( this ) );
        prevPatchBtn.addActionListener( new PreviousPatchListener( this ) );

        // Mnemonics let the keyboard press Next with N and Previous with P.
        nextPatchBtn.setMnemonic( KeyEvent.VK_N );
        prevPatchBtn.setMnemonic( KeyEvent.VK_P );
    }

    /**
     * Moves the combo selection one step in the repository's list, and the combo box then loads
     * that patch through PatchListModel.setSelectedItem. Nothing happens when going forward from
     * the last patch or back from the first.
     */
    void selectAdjacentPatch( final boolean next )
    {
        List<SkinImage> patches = RectMath.getInstance().getPatches();
        final int idx = patches.indexOf( currentPatch );
        if ( ( ( idx == ( patches.size() - 1 ) ) && next ) || ( ( idx == 0 ) && !next ) )
            return;

        patchCombo.setSelectedIndex( next ? idx + 1 : idx - 1 );
        patchCombo.repaint();
    }

    /**
     * The model for patchCombo and the listeners registered on it; the combo box registers itself
     * here when it is built. AddPatchListener fires intervalAdded on every entry of this list.
     */
    protected ComboBoxModel listModel;
    protected List<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();

    private JComboBox createPatchCombo()
    {

        final RectMath repo = RectMath.getInstance();
        this.listModel = new PatchListModel( this, repo );
        final JComboBox combo = new JComboBox( listModel );
        // Selecting index 0 loads the first patch at startup. With no patches, nothing is selected
        // and currentPatch stays null.
        if ( RectMath.getInstance().getPatches().size() != 0 )
            combo.setSelectedIndex( 0 );
        return combo;
    }

    /**
     * Builds constraints for one cell in row y, with 10-pixel top and left insets and no
     * stretching. next = true anchors WEST, for controls; false anchors EAST, so labels sit
     * against the control to their right.
     */
    private GridBagConstraints createConstraints( final int y, final boolean next )
    {
        final GridBagConstraints result = new GridBagConstraints();
        result.anchor = next ? GridBagConstraints.WEST : GridBagConstraints.EAST;
        result.gridy = y;
        result.fill = GridBagConstraints.NONE;
        result.insets.top = 10;
        result.insets.left = 10;
        result.weightx = 0.0D;
        result.weighty = 0.0D;
        return result;
    }

    public static void main( final String[] args )
    {
        try
        {
            // Errors during startup are logged and printed rather than thrown; after start
            // returns, the Swing thread keeps the window running.
            new PatchEditor().start( args );
        }
        catch ( final Throwable t )
        {
            log( "got ex " + t );
            t.printStackTrace();
        }
    }

    public static void log( final String msg )
    {
        System.out.println( msg );
    }

}
