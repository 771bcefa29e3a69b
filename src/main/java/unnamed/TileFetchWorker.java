/*
 * Endless worker loop that resolves queued tiles. It takes "redirect|key" strings from the owner's
 * download queue and drops keys no longer in keysInUse. A tile is read from its cache file when
 * that file exists and is not empty; otherwise it is downloaded and written there. The bytes then
 * go into the owner's memory cache and the key leaves pendingKeys. Shared owner state is changed
 * while synchronized on the owner, and the callback then requests a redraw.
 */
package unnamed;

import java.io.File;

class TileFetchWorker implements Runnable
{
  final TileManager owner;

  TileFetchWorker(final TileManager owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    while (true)
    {
      try
      {
        final String targetPair = owner.downloadQueue.take();
        String redirect, key;
        synchronized (owner)
        {
          // Splits at the first '|', so "u|a/b" gives redirect "u" and key "a/b"; each queued
          // entry must contain '|'.
          final int split = targetPair.indexOf('|');
          redirect = targetPair.substring(0, split);
          key = targetPair.substring(split + 1);

          // Keys no longer in use are removed from pendingKeys without any fetch.
          if (!owner.keysInUse.contains(key))
          {// someone has invalidated this
            owner.pendingKeys.remove(key);
            continue;
          }
        }

        byte[] msg = null;
        final File f = new File(TileManager.getCacheDir(), key);
        // An empty file counts as missing, so a partly failed earlier write is fetched again.
        if (!f.exists() || f.length() == 0)
        {
          msg = owner.downloadTile(redirect);
          // A failed download clears the pending mark so the key can be queued again.
          if (msg == null)
          {
            synchronized (owner)
            {
              owner.pendingKeys.remove(key);
            }
            continue;
          }
          final String name = f.getPath();
          final File ou = owner.directoryOf(name);
          ou.mkdirs();
          owner.downloadCount += 1;
          TileManager.logTrace("#" + owner.downloadCount + ". image " + key + " fetched OK from " + redirect);
          // offline cache
          owner.writeFile(new File(name), msg);
        }
        else
        {
          // loaded fast from offline cache
          msg = owner.readFile(f);
        }

        // cache
        synchronized (owner)
        {
          owner.tileMemoryCache.put(key, msg);
          owner.pendingKeys.remove(key);
        }

        if (owner.callback != null)
        {// just redraw
          owner.callback.run();
        }
      }
      catch (final InterruptedException e)
      {
        // The interrupt flag is cleared and the loop carries on, so interrupting the worker does
        // not stop it.
        Thread.interrupted();
      }
    }
  }
}
