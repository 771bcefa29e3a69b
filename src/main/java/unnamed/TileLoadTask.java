/*
 * One unit of background loading. It takes the next key from the TileSource and loads its tiles
 * without holding a lock. Then, synchronized on results, it appends the tiles and clears the
 * loading flag.
 */
package unnamed;

import java.util.List;

class TileLoadTask implements Runnable {
  final TileSource loader;

  TileLoadTask(TileSource loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    final String nextKey = loader.nextKey();

    // With no pending key, results and the loading flag are left untouched.
    if (nextKey == null)
      return;

    final List loadedTiles = loader.loadTiles(nextKey);

    synchronized (loader.results) {
      loader.results.addAll(loadedTiles);
      loader.loading = false;
    }
  }
}
