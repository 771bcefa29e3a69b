package unnamed;

import com.alvavia.lib.tree.Node;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

class NodeRowWriter implements RowEncoder<Node> {

    private byte[] encoded;
    final NodeStorage local;

    NodeRowWriter(NodeStorage local) {
        this.local = local;
    }

    @Override
    public int getFieldLength(int index, Node node) {
        switch (index) {
            case 0:
                return Integer.BYTES;
            default:
                node.processBeforeSave();
                String json = "\u0001" + local.getGson().toJson(node, Node.class);
                encoded = json.getBytes(StandardCharsets.UTF_8);
                return encoded.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int index, Node node) {
        switch (index) {
            case 0:
                return ByteBuffer.allocate(Integer.BYTES).putInt(node.id).array();
            default:
                return encoded;
        }
    }
}
