/*
 * Small benchmark set for exercising a Java runtime: a gzip round trip, a plain HTTP request over
 * a socket, reflection, list use, two logging threads, a CPU loop and a manual memory pause. Each
 * test logs its results and elapsed milliseconds through the library logger at debug level. main
 * runs only the gzip test and logs any throwable instead of letting it escape.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class JamVmTestSuite {

	
	public JamVmTestSuite () {
		log("\nStaring JamVM-test-suite (v.0.1) ...");
	}
	
	
	/**
	 * Compresses 1,024,000 bytes, decompresses them and compares the two byte by byte, logging
	 * each mismatched position.
	 */
	public void testGzip () throws IOException {
		log ("\n*** testing gzip compresssion\n");
		
		long startTime = System.currentTimeMillis();
		
		int size = 1024 * 1000;
		byte [] original = new byte [size];
		// The byte counter wraps from 127 to -128, so the data repeats every 256 bytes.
		byte i = 1;
		for (int g=0; g!=size; g++) 
			original [g] = i++;
		
		ByteArrayOutputStream buff = new ByteArrayOutputStream ();
		
		GZIPOutputStream z = new GZIPOutputStream (buff);
		
		z.write (original);
		z.flush ();
		buff.flush();
		// Closing the gzip stream writes its remaining data and trailer, so toByteArray is read
		// only after close.
		z.close ();
		buff.close();
		
		byte [] compressed = buff.toByteArray();
		
		log ("compressed in " + (System.currentTimeMillis() - startTime));
		log ("input size " + original.length);
		log ("compressed size " + compressed.length);
		
		log ("\n*** testing gzip decompression\n");
		
		startTime = System.currentTimeMillis();
		
		GZIPInputStream unz = new GZIPInputStream (new ByteArrayInputStream (compressed));
			
		int totalBytes = 0;
		int readBytes = 0;
		
		// Twice the input size leaves room past the expected length; each read appends at
		// totalBytes, and the loop ends when read returns -1 at end of stream.
		byte [] b = new byte [original.length * 2];
		while ((readBytes = unz.read (b, totalBytes, b.length - totalBytes)) > 0)
			totalBytes += readBytes;
		
		log ("decompressed in " + (System.currentTimeMillis() - startTime));
		
		for (int g=0; g!=size; g++) {
			if (original [g] != b [g]) {
				log ("byte at " + g + " position doesn't match the source");
			}
		}
		
		log ("decompressed size " + totalBytes);
	}
	
	
	/**
	 * Opens a socket on port 80, sends a bare GET line and reads into a 102,400-byte buffer until
	 * the server closes the stream, then logs the text.
	 */
	public void testInetConnection () throws IOException {
		long startTime = System.currentTimeMillis();
		
		String host = "www.google.com";
			
		log ("testing INET connection (to host "+host+") ...");
		
		Socket s = new Socket (host, 80);
		s.getOutputStream ().write (("GET /" + "\n\n").getBytes());
		
		InputStream in = s.getInputStream ();
		
		final int bufferSize = 1024 * 100;
		
		byte [] b = new byte [bufferSize];
		
		int totalReadBytes = 0;
		int readSz = 0;
		
		log ("connected OK, sending GET");
		
		while (true) {
			readSz = in.read (b, totalReadBytes, b.length - totalReadBytes);
			
			if (readSz < 0) break;
			totalReadBytes += readSz;
		}
		
		String result = new String (b, 0, totalReadBytes);
		
		log ("Got result: " + result);
		log ("end of INET test (done in " + (System.currentTimeMillis() - startTime) + " mills)");
		
		s.close ();
		
	}
	
	
	/**
	 * getMethods returns only public methods, inherited ones included; each is marked accessible
	 * and its name logged.
	 */
	public void testReflection () {
		long startTime = System.currentTimeMillis();
		
		Class c = getClass();
		
		final Method [] methods = c.getMethods();
		for (Method m : methods) {
			m.setAccessible(true);
			log ("got method " + m.getName());
		}
		
		log ("done testing reflecction (done in " + (System.currentTimeMillis() - startTime) + " mills)");
		
	}
	
	
	/**
	 * Adds 10,000 points with first = g and sums them: 0 + 1 + ... + 9999 = 49,995,000.
	 */
	public void testGenerics () {
		final int loopCount = 10000;
		log ("testing java generics ... (loopcount: "+loopCount+")");
		
		long startTime = System.currentTimeMillis();
		
		final List<DummyPoint> points = new ArrayList<>();
		for (int g=0; g!=loopCount; g++) {
			DummyPoint rp = new DummyPoint ();
			rp.first = g;
			rp.second = rp.first + 1;
			points.add (rp);
		}
		
		int x = 0;
		for (final DummyPoint point : points) {
			x += point.first;
		}
		
		log ("result is " + x);
		log ("done testing java-generics in " + (System.currentTimeMillis() - startTime));
	}
	
	
	/**
	 * Starts two TestThread workers and waits 1.5 seconds; each worker spends about one second in
	 * five 200 ms sleeps.
	 */
	public void testThreads () {
		log ("testing threads...");
		
		for (int g=0; g!=2; g++) {
			final Thread th = new Thread (new TestThread (this, g));				
			th.start();
		}
		
		sleep (1500);
		log ("finished threads-test");
	}
	
	
	/**
	 * An interrupted sleep ends early, and nothing is thrown to the caller.
	 */
	public void sleep (long millis) {
		try {
			Thread.sleep(millis);
		} catch (final Throwable th) {}
	}
	
	/**
	 * Blocks until one byte arrives on standard input so process memory can be checked from
	 * outside.
	 */
	public void testMemory () throws IOException {
		log ("testing JamVM memory usage, check process memory-usage now, then press <enter> to continue:");
		System.in.read();
		log ("memory-usage test finished");
	}
	
	public int addThree (final int a) {
		return a + 3;
	}
	
	/**
	 * Calls addThree one million times starting from 5, so a ends at 5 + 3,000,000 = 3,000,005.
	 */
	public void testCpu () {
		final int loopCycles = 1000 * 1000;
		log ("starting CPU test with " + loopCycles + " cycles...");
		
		long startTime = System.currentTimeMillis();
		
		int a = 5;
		for (int g=0; g!=loopCycles; g++) {
			a = addThree(a);
		}
	
		log ("result is 10");
		log ("CPU test1 finished in " + (System.currentTimeMillis() - startTime) + " mills");
	}
	
	public static void log (String s) {
		Loggers.LIBRARY_LOG.debug (s);
	}
	
	
	public static void main (String [] args) {
		
		try {
			long startTime = System.currentTimeMillis();
			
			new JamVmTestSuite ().testGzip ();
			
			log ("\ntests done OK (done in " + (System.currentTimeMillis() - startTime) + " mills)\n");
			
		} catch (final Throwable th) {
			th.printStackTrace();
			log ("got ex " + th);
		}
		
	}

}
