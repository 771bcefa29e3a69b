package unnamed;

/**
 * Read view with a single label field, as text or as raw bytes.
 */
public interface LabelOrBuilder3 extends com.google.protobuf.MessageOrBuilder {

  String getLabel();
  com.google.protobuf.ByteString
      getLabelBytes();
}
