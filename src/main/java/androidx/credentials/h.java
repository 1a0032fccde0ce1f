/*
 * Static factories and forwarders for platform builders: a credential option builder made from a
 * type and two bundles, a measurement deletion request builder, and attaching an upload body to a
 * URL request.
 */
package androidx.credentials;

import android.adservices.measurement.DeletionRequest;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;
import android.os.Bundle;

import java.util.concurrent.Executor;

public final class h {
    public static android.credentials.CredentialOption.Builder newCredentialOptionBuilder(String type, Bundle credentialRetrievalData, Bundle candidateQueryData) {
        return new android.credentials.CredentialOption.Builder(type, credentialRetrievalData, candidateQueryData);
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    /**
     * The provider's callbacks run on the given executor.
     */
    public static void setUploadDataProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }
}
