package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JpakeParticipantTest {

    /** Runs the exchange in the order client and server use it; returns {client key, server key}. */
    private static byte[][] exchange(String clientPassword, String serverPassword) {
        JpakeParticipant client = new JpakeParticipant("alice", clientPassword);
        JpakeParticipant server = new JpakeParticipant("AC_Server", serverPassword);
        JpakeRound clientRound1 = client.createRound1();
        JpakeRound serverRound1 = server.createRound1();
        JpakeRound clientRound2 = client.createRound2(serverRound1);
        JpakeRound serverRound2 = server.createRound2(clientRound1);
        assertTrue(server.deriveSessionKey(clientRound2));
        assertTrue(client.deriveSessionKey(serverRound2));
        return new byte[][]{client.getSessionKey(), server.getSessionKey()};
    }

    @Test
    void samePasswordGivesBothSidesTheSameKey() {
        byte[][] keys = exchange("hash", "hash");
        assertEquals(32, keys[0].length);
        assertArrayEquals(keys[0], keys[1]);
    }

    @Test
    void differentPasswordsGiveDifferentKeys() {
        byte[][] keys = exchange("hash", "other");
        assertFalse(Arrays.equals(keys[0], keys[1]));
    }

    @Test
    void tamperedOrOwnRoundIsRefused() {
        JpakeParticipant client = new JpakeParticipant("alice", "hash");
        JpakeParticipant server = new JpakeParticipant("AC_Server", "hash");
        client.createRound1();
        JpakeRound serverRound1 = server.createRound1();
        serverRound1.values[0] = serverRound1.values[0].add(BigInteger.ONE);
        assertNull(client.createRound2(serverRound1));

        JpakeParticipant self = new JpakeParticipant("alice", "hash");
        JpakeRound own = self.createRound1();
        assertNull(new JpakeParticipant("alice", "hash").createRound2(own));
    }
}
