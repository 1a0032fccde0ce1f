/*
 * Implements PermissionSupplier by forwarding each get call to TempFileCreator.JavaNioCreator.d,
 * so the attribute is produced on each call rather than at construction.
 */
package com.google.common.io;

import java.nio.file.attribute.FileAttribute;

public final class c implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() {
        return TempFileCreator.JavaNioCreator.d();
    }
}
