/*
 * Protobuf descriptor assigner that stores the built file descriptor in CatalogProto.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class NameInfoDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        CatalogProto.descriptor = root;
        // Returning null tells protobuf that no extension registry is needed.
        return null;
    }
}
