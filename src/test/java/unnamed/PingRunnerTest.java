package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PingRunnerTest {

    @Test
    void readsTheLinesOfALocalCommand() {
        PingRunner runner = new PingRunner("echo 64 bytes from 10.0.0.1: seq=1 ttl=64 time=0.6 ms");
        assertTrue(runner.start());

        String line = runner.readLine();
        assertEquals("64 bytes from 10.0.0.1: seq=1 ttl=64 time=0.6 ms", line);
        assertEquals(1, runner.parseLatency(line));
        assertNull(runner.readLine());
        assertTrue(runner.isFinished());
        assertFalse(runner.hasFailed());
    }

    @Test
    void aCommandThatFailsOrCannotStartIsReported() {
        PingRunner failing = new PingRunner("false");
        assertTrue(failing.start());
        assertNull(failing.readLine());
        assertTrue(failing.hasFailed());

        assertFalse(new PingRunner("no-such-command-here").start());
    }

    @Test
    void tellsRepliesFromLossesFromOtherLines() {
        PingRunner runner = new PingRunner();
        assertEquals(0, runner.parseLatency("Reply from 10.0.0.1: bytes=32 time<1ms TTL=64"));
        assertEquals(12, runner.parseLatency("Reply from 10.0.0.1: bytes=32 time=12ms TTL=64"));
        assertEquals(-1, runner.parseLatency("Request timed out."));
        assertNull(runner.parseLatency("PING 10.0.0.1 (10.0.0.1): 56 data bytes"));
    }
}
