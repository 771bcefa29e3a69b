package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

/**
 * Keeps the built file descriptor in ProtoDescriptors.descriptor. Returning null means no extensions are
 * registered.
 */
final class DescriptorAssigner
        implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
        ProtoDescriptors.descriptor = root;
        return null;
    }
}
