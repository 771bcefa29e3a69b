/*
 * Worker for the threads test: logs five cycles with 200 ms pauses through the suite's sleep, then
 * logs its exit.
 */
package unnamed;

class TestThread implements Runnable
  {
	final int threadId;
	final JamVmTestSuite owner;
	
	TestThread (final JamVmTestSuite owner, int threadId) {			
		this.owner = owner;
		this.threadId = threadId;
	}
	
	public void run () {
		for (int g=0; g!=5; g++) {
			JamVmTestSuite.log ("thread-" + threadId + " doing cycle " + g + "...");
		
			owner.sleep (200);
			}
		
		JamVmTestSuite.log ("thread-" + threadId + " exiting...");
	}
}
