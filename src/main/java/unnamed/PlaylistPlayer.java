package unnamed;

import com.alvavia.ac.model.nodes.Playlist;
import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays tracking paths in a live view: shows each viewpoint of a playlist in turn on one scene,
 * with the playlist's transition time and then its display time. The root is one playlist ("Play")
 * or a folder of playlists ("Play All"). A playlist set to loop repeats until stopped, the others
 * play their number of times.
 */
class PlaylistPlayer implements Runnable {
    final LiveViewPanel view;
    private Node root;
    private MapScene scene;
    private volatile Thread thread;

    PlaylistPlayer(LiveViewPanel view) {
        this.view = view;
    }

    public void setRoot(Node root) {
        this.root = root;
    }

    public boolean isPlaying() {
        return thread != null;
    }

    /**
     * Stops any playback first. A null scene means the focused one at each step.
     */
    public synchronized void start(MapScene scene) {
        stop();
        this.scene = scene;
        thread = new Thread(this, "playlist-player");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        Thread running = thread;
        thread = null;
        if (running != null) {
            running.interrupt();
        }
    }

    List<Playlist> playlists() {
        List<Playlist> lists = new ArrayList<>();
        if (root instanceof Playlist) {
            lists.add((Playlist) root);
        } else if (root != null) {
            for (Node child : root.getChildren()) {
                if (child instanceof Playlist) {
                    lists.add((Playlist) child);
                }
            }
        }
        return lists;
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        List<Playlist> lists = playlists();
        try {
            // Each round plays every playlist that still has a repetition left; the playback ends
            // after a round in which nothing was shown.
            for (int round = 0; thread == self; round++) {
                boolean shown = false;
                for (Playlist list : lists) {
                    if (list.getRepeatType() != Playlist.REP_LOOP && round >= list.getRepeatType()) {
                        continue;
                    }
                    for (Node child : list.getChildren()) {
                        if (!(child instanceof ViewPoint)) {
                            continue;
                        }
                        if (thread != self) {
                            return;
                        }
                        view.showViewPoint((ViewPoint) child, list.getTransTime(), scene);
                        shown = true;
                        Thread.sleep(list.getTransTime() + list.getDisplayTime());
                    }
                }
                if (!shown) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            synchronized (this) {
                if (thread == self) {
                    thread = null;
                }
            }
        }
    }
}
