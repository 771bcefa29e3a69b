/*
 * Reuses PingProcess's thread and queue to emit bandwidth lines. It queues a connection line
 * before starting, then one per-second bandwidth line for each second of the duration.
 */
package unnamed;

class SpeedProcess extends PingProcess
{

   private int elapsedSeconds;
   final int portIndex;
   final SpeedWatcher owner;

   SpeedProcess(SpeedWatcher owner, int duration, String deviceIP, int portIndex)
   {
      super(duration, deviceIP);
      this.owner = owner;
      this.portIndex = portIndex;
   }

   @Override
   public boolean start()
   {
      synchronized (lines)
      {
         // For owner index 1 and portIndex 0 this prints "[1] local <ip> port 1 connected with
         // server port 10001".
         lines.add("[" + owner.index + "] local " + address + " port " + (portIndex + 1) + " connected with server port 10001");
      }
      return super.start();
   }

   @Override
   String nextReportLine()
   {

      elapsedSeconds++;

      // The counter increments first, so the n-th line covers "n-1 to n sec", for example "0- 1
      // sec" on the first line.
      return "[" + owner.index + "]  " + (elapsedSeconds - 1) + "- " + elapsedSeconds + " sec  0 MBytes  " + owner.valueGenerator.getNextValue() + " Mbits/sec";
   }
}
