/*
 * Produces ping reply lines on a background thread, one per second, up to count lines, while
 * callers poll them one at a time. The finished flag is shared by the producer thread, stop and
 * isFinished. The lines queue is guarded by its own lock.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class PingProcess extends PingRunner
{

   /**
    * Cleared by start and set when the producer ends, fails or stop is called.
    */
   private boolean finished;
   protected int count;
   protected String address;

   protected final Queue<String> lines = new LinkedList<>();

   PingProcess(int count, String deviceIP)
   {
      this.address = deviceIP;
      this.count = count;

   }

   @Override
   public boolean start()
   {
      finished = false;
      new Thread(() ->
      {
         try
         {
            int n = 0;
            // The stop check runs before each line, so after stop at most the current one-second
            // sleep passes before the thread exits.
            while (count > n)
            {
               if (finished)
                  return;
               synchronized (lines)
               {
                  lines.add(nextReportLine());
               }
               Thread.sleep(1000);
               n++;
            }
         } catch (Exception ex)
         {
            // stop producing lines; the process is marked finished below
         } finally
         {
            // Set in finally so that an interrupt or any exception still reports the process as
            // finished.
            finished = true;
         }
      }).start();
      return true;
   }

   @Override
   public String readLineIfAvailable()
   {
      String next = null;
      synchronized (lines)
      {
         // Returns null when no line is queued yet; callers must tell this apart from the end by
         // using isFinished.
         if (!lines.isEmpty())
            next = lines.poll();
      }

      return next;

   }

   @Override
   public boolean isFinished()
   {
      return finished;
   }

   String nextReportLine()
   {
      String suffix = "<1ms";
      // About one line in five reports a time from "=0ms" to "=9ms"; the rest report "<1ms".
      if (Math.random() <= 0.2)
         suffix = "=" + ((int) (10 * Math.random())) + "ms";

      return "Reply from " + address + ": bytes=32 time" + suffix + " TTL=64";
   }

   @Override
   public void stop()
   {
      finished = true;
   }
}
