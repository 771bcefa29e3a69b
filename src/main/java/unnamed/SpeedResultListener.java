/*
 * Callback that receives one speed-test result as a TaskIdBinding.
 */
package unnamed;

public interface SpeedResultListener {
    void onResult(TaskIdBinding iPerfResult);
}
