package unnamed;

import java.math.BigInteger;

import org.bouncycastle.crypto.agreement.jpake.JPAKERound1Payload;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound2Payload;

/**
 * One J-PAKE round payload as sent over the wire: the sender's id and the group elements and
 * zero-knowledge proofs of round 1 (gx1, gx2, proof of x1, proof of x2) or round 2 (A, proof of
 * x2*s).
 */
public class JpakeRound implements BinarySerializable {
    public String participantId;
    public BigInteger[] values;

    public JpakeRound() {
    }

    JpakeRound(JPAKERound1Payload p) {
        participantId = p.getParticipantId();
        values = concat(new BigInteger[]{p.getGx1(), p.getGx2()}, p.getKnowledgeProofForX1(), p.getKnowledgeProofForX2());
    }

    JpakeRound(JPAKERound2Payload p) {
        participantId = p.getParticipantId();
        values = concat(new BigInteger[]{p.getA()}, p.getKnowledgeProofForX2s());
    }

    JPAKERound1Payload toRound1() {
        int n = (values.length - 2) / 2;
        return new JPAKERound1Payload(participantId, values[0], values[1], slice(2, n), slice(2 + n, n));
    }

    JPAKERound2Payload toRound2() {
        return new JPAKERound2Payload(participantId, values[0], slice(1, values.length - 1));
    }

    private BigInteger[] slice(int from, int count) {
        BigInteger[] result = new BigInteger[count];
        System.arraycopy(values, from, result, 0, count);
        return result;
    }

    private static BigInteger[] concat(BigInteger[]... parts) {
        int n = 0;
        for (BigInteger[] part : parts) {
            n += part.length;
        }
        BigInteger[] result = new BigInteger[n];
        int i = 0;
        for (BigInteger[] part : parts) {
            System.arraycopy(part, 0, result, i, part.length);
            i += part.length;
        }
        return result;
    }

    @Override
    public void saveAsBinary(BinaryCodec c) {
        c.writeString(participantId, 1);
        c.writeInt(values.length, 2);
        for (int i = 0; i < values.length; i++) {
            c.writeObject(values[i].toByteArray(), 3 + i);
        }
    }

    @Override
    public void loadFromBinary(BinaryCodec c) {
        participantId = c.readString(1);
        values = new BigInteger[c.readInt(2)];
        for (int i = 0; i < values.length; i++) {
            values[i] = new BigInteger((byte[]) c.readObject(3 + i));
        }
    }
}
