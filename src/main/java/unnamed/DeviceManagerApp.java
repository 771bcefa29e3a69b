/*
 * Desktop client that opens an AWT frame holding an OpenGL canvas, logs in to a server over RPC
 * and fills the canvas with a split-pane scene. main reads command-line flags into the server
 * address and credentials, then launch builds the frame and canvas, registers the tick listener,
 * creates the view and calls buildScene. buildScene connects first, so the view must already
 * exist; createClient then wires the session to the view and to the App singleton. An embedded
 * local server path also ends in createClient, with no RPC client.
 */
package unnamed;

import java.awt.Frame;
import java.net.URI;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLCanvas;

/** 
 * Main controller-app class
 * */
public class DeviceManagerApp
{
	
  protected static String TITLE = "AC's device-management Test";


	/**
	 * Holds "HOST" or "HOST:PORT" and is replaced by the --serverIp flag.
	 */
	protected String serverIp = "127.0.0.1";
	protected String userName = "admin";
	protected String password = "admin";
	
	protected static final GLColor DARK_GREY = new GLColor (0.3f, 0.3f, 0.3f);
	protected static final GLColor MID_GREY = new GLColor (0.6f, 0.6f, 0.6f);
	protected static final GLColor LIGHT_GREY = new GLColor (0.92f, 0.92f, 0.92f);
	
	/**
	 * Set in launch; applyColors, buildScene and createClient all dereference it, so they must run
	 * after it is assigned.
	 */
	protected FullscreenCanvasView view;
	
	private void applyColors () {
		view.setColorB (DARK_GREY);
		view.setColorA (LIGHT_GREY);
	}
	
	
	/**
	 * Overwrites the static default geometry with 1300x800 at the screen origin before the frame
	 * is sized.
	 */
	public void launch () {

		width = 1300;
		height = 800;
		posX = 0;
		posY = 0;
		
		final Frame frame = new Frame (TITLE); 
		
		frame.setSize(width, height);
		frame.setLocation(posX, posY);
		
		// With focus traversal keys disabled, Tab and similar keys are delivered as key events
		// instead of moving focus; the canvas gets the same setting.
		frame.setFocusTraversalKeysEnabled(false);
		
		frame.addWindowListener(new WindowCloseAdapter (this));
		
		
		// Requests 8 bits for each of red, green, blue and alpha plus a 24-bit depth buffer on the
		// default profile.
		GLCapabilities capabilities = new GLCapabilities(GLProfile.getDefault());

        capabilities.setAlphaBits (8);
	      
	    capabilities.setRedBits (8);
	    capabilities.setGreenBits (8);
	    capabilities.setBlueBits (8);
	     
	    capabilities.setDepthBits (24);
			

			final GLCanvas canvas = new GLCanvas (capabilities);
			canvas.setFocusTraversalKeysEnabled (false);
			
			frame.add(canvas);
			
			// Routes animation ticks to this canvas so repaints happen on the AWT event thread.
			AnimationManager.setListener(new CanvasFrameListener (this, canvas));
			
			view = new FullscreenCanvasView (canvas, frame);
			
			view.setLayout (new AttachLayout ());
			
			// Runs before the frame is shown, so a failed connection or rejected login throws out
			// of launch before any window appears.
			buildScene ();
			
			frame.setVisible (true);
			
			// Focus is requested through the view's task queue, after the frame is visible.
			view.post (new CanvasFocusTask (this, canvas));
			

	}
	

	/**
	 * A back panel fills the view with a 20-pixel margin and holds one splitter; its first side is
	 * the Resources header, its second a nested splitter with the device list and the Details
	 * header, both split at 300.
	 */
	public void buildScene () {
		final ControllerClientSession controllerSession = connectToServer ();
		
		final PopupFrame backPanel = new PopupFrame ();
		
		final SplitPane containerSplitter = new SplitPane (2);
		
		final ToolboxHeader resourcesHeader = new ToolboxHeader ("Resources");
		
    final SplitPane rightSplitter = new SplitPane (1);

		final DeviceListPanel devicesList = new DeviceListPanel ();
    
    final ToolboxHeader groupsToolboxHeader = new ToolboxHeader ("Details");    

    rightSplitter.addChild (devicesList);
    rightSplitter.addChild (groupsToolboxHeader);
    // lists every device of the session
    devicesList.resetWithNode (null, null);
    rightSplitter.setAlignment (1);
    rightSplitter.setSplitPosition (300);


    containerSplitter.addChild (resourcesHeader);
    containerSplitter.addChild (rightSplitter);
    containerSplitter.setSplitPosition (300);
		
		backPanel.setLayout (new AttachLayout ());
		backPanel.addWithData (containerSplitter, new Attachment (new Margins(0)));

		view.addWithData (backPanel, new Attachment (new Margins(20,20,20,20)));
		
		applyColors ();
	}
	
	
	/**
	 * Builds the session over the given API and RPC client (null for the embedded server), logs
	 * in, then publishes it as the App controller and attaches this view as the root panel.
	 */
	private ControllerClientSession createClient (final RemoteDeviceApi remoteApi, final RpcClient client, 
	                                              final boolean isLocal) {
		final ControllerClientSession controllerSession = new ControllerClientSession (remoteApi, client, isLocal);
		
		// The listener and the credentials are set before initSession, which logs in with them.
		controllerSession.setListener (getView ());
		controllerSession.setCredentials (new ServerProfile (userName, password));
		controllerSession.initSession (App.getInstance ());
		
		App.getInstance ().setController (controllerSession);
		App.getInstance ().attachRootPanel (this.view);
		return controllerSession;
	}
	

	private TaskRunner getView () { 		
		return view;
	}
	

	/**
	 * Loads device definitions, starts the RPC client, fetches the remote API proxy and checks the
	 * credentials before any session exists; every failure while creating or starting the client
	 * is rethrown unchecked.
	 */
	private ControllerClientSession connectToServer () {
		AppVersionLoader.initDevices ();
		
		final RpcClient rpcClient;
		try {
			// Logs in as the client's login screen does: serverIp is "HOST" or "HOST:PORT" (port
			// 9081 by default), and the key exchange uses the user name and password.
			final URI uri = new URI ("http://" + serverIp);
			// For "HOST" the parsed URI has no port and getPort returns -1, so 9081 is used;
			// "HOST:7000" yields 7000.
			rpcClient = new RpcClient (uri.getHost (), uri.getPort () > -1 ? uri.getPort () : 9081,
					new ClientUpdater (new ServerProfile (userName, password)) {
				// Server messages are only written to the debug log; the auto-fade flag and the
				// attached action are ignored.
				public void showMessage (final String msg, final boolean autoFade) {
					log (msg);
				}

				public void showMessageWithAction (final String msg, final Runnable action) {
					log (msg);
				}
			});
			rpcClient.start ();
		}
		catch (final Throwable th) {
			throw new RuntimeException (th);
		}
		final RemoteDeviceApi remoteApi = (RemoteDeviceApi) rpcClient.getProxy ("ac", RemoteDeviceApi.class);
		// A zero result is treated as rejected credentials and stops the connection.
		if (remoteApi.compareVersion (userName, password) == 0) {
			throw new InvalidCredentialsException ();
		}
		return  createClient (remoteApi, rpcClient, false);		
	}
	
	
	/**
	 * Starts an in-process server, logs its startup time in milliseconds and returns a local
	 * session over its backend.
	 */
	private AbstractServerState createLocalServer () {
		final long ts = System.currentTimeMillis();
		
		AppVersionLoader.initDevices ();
		
		final EmbeddedServer server = new EmbeddedServer ();
		
	  server.setStopping (true);
		server.setRunning (true);
		
		server.resume ();
		
		log ("FAST local server created in " + (System.currentTimeMillis() - ts));
		
		final ControllerClientSession controllerSession = createClient (server.getBackend (), null, true);		
		return controllerSession;
	}


	public static void main (String [] args) {
		final DeviceManagerApp mainApp = new DeviceManagerApp ();
		
		// Each flag takes the next argument as its value.
		for (int g=0; g+1<args.length; g+=2) {
			switch (args [g]) {
				case "--serverIp": mainApp.serverIp = args [g+1]; break;
				case "--user": mainApp.userName = args [g+1]; break;
				case "--password": mainApp.password = args [g+1]; break;
			}
		}
		
		mainApp.launch ();
	}
	

	
	/**
	 * Every diagnostic of this class goes to the library logger at debug level.
	 */
	private static void log (final String s) {
		Loggers.LIBRARY_LOG.debug (s);
	}


	/**
	 * Defaults only; launch overwrites all four before use.
	 */
	protected static int height = 600, width = 800, posX = 300, posY = 200;
}
