package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.jpake.JPAKEParticipant;
import org.bouncycastle.crypto.agreement.jpake.JPAKEPrimeOrderGroups;

/**
 * One side of a password-authenticated key exchange (J-PAKE over the NIST 2048-bit prime-order
 * group). Both sides must use different ids and the same password to end with the same key; with
 * different passwords each side derives another key, so the first encrypted packet fails.
 */
public class JpakeParticipant {
    private final JPAKEParticipant participant;
    private byte[] sessionKey;

    public JpakeParticipant(String id, String password) {
        participant = new JPAKEParticipant(id, password.toCharArray(), JPAKEPrimeOrderGroups.NIST_2048);
    }

    public JpakeRound createRound1() {
        return new JpakeRound(participant.createRound1PayloadToSend());
    }

    /**
     * Checks the peer's round 1 and answers with round 2; null when the peer's payload is invalid.
     */
    public JpakeRound createRound2(JpakeRound peerRound1) {
        try {
            participant.validateRound1PayloadReceived(peerRound1.toRound1());
            return new JpakeRound(participant.createRound2PayloadToSend());
        } catch (CryptoException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Checks the peer's round 2 and derives the session key (SHA-256 of the keying material);
     * false when the peer's payload is invalid.
     */
    public boolean deriveSessionKey(JpakeRound peerRound2) {
        try {
            participant.validateRound2PayloadReceived(peerRound2.toRound2());
            BigInteger keyingMaterial = participant.calculateKeyingMaterial();
            sessionKey = MessageDigest.getInstance("SHA-256").digest(keyingMaterial.toByteArray());
            return true;
        } catch (CryptoException | RuntimeException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }
}
