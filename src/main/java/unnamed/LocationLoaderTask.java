/*
 * Simulates loading in up to three one-second steps, updating the progress dialog's status each
 * time; it stops early if the dialog is cancelled, and markFinished is called in either case.
 */
package unnamed;

class LocationLoaderTask implements Runnable {
    
    final AirControlTestSuite owner;
    final ProgressDialog progressDialog;
    
    LocationLoaderTask(AirControlTestSuite owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        for (int i = 0; i < 3; ++i) {
            progressDialog.setStatus("Loaded location data for " + i + " devices");
            // The cancel check comes after the status update, so the message for the current step
            // is still shown before the loop stops.
            if (progressDialog.isCancelled()) {
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
        progressDialog.markFinished();
    }
    
}
