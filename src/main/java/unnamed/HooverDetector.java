/*
 * Background loop that waits for an interrupt, then calls the owner's scheduleCursor with each
 * entry of HOOVER_DELAYS, that many milliseconds after the interrupt.
 */
package unnamed;

class HooverDetector implements Runnable {
    public void run() {
        owner.renderThread.setName("UI:: hoover-detection thread");
        do {
            // long sleep; an interrupt starts the delay sequence
            try {
                Thread.sleep(1316134912L);
            } catch(InterruptedException e) { }
            int k = 0;
            for(int j = 0; j != FullscreenCanvasView.HOOVER_DELAYS.length; j++) {
                int i = FullscreenCanvasView.HOOVER_DELAYS[j];
                try {
                    // Sleeps only the gap since the previous entry: for entries 200 and 500 it
                    // sleeps 200, then 300; entries must not decrease, or the negative sleep
                    // throws.
                    Thread.sleep(i - k);
                    k = i;
                    owner.scheduleCursor(i);
                }
                catch(InterruptedException e) {
                    // Another interrupt restarts the sequence at its first entry, since the loop
                    // then increments j to 0.
                    k = 0;
                    j = -1;
                }
            }

        } while(true);
    }
    HooverDetector(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
