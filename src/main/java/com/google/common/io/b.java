/*
 * Implements PermissionSupplier by forwarding each get call to TempFileCreator.JavaNioCreator.a
 * and returning its FileAttribute.
 */
package com.google.common.io;

import java.nio.file.attribute.FileAttribute;

public final class b implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() {
        return TempFileCreator.JavaNioCreator.a();
    }
}
