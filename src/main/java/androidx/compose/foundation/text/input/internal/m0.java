/*
 * Static factories for a web source registration request builder, seeded with a source params list
 * and a top-origin Uri, and for a CallingAppInfo built from a package name, signing info and
 * origin string.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.service.credentials.CallingAppInfo;

import java.util.List;

public final class m0 {

    public static void g() {
    }

    public static WebSourceRegistrationRequest.Builder
            newWebSourceRegistrationRequestBuilder(List sourceParams, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(sourceParams, topOriginUri);
    }

    public static CallingAppInfo newCallingAppInfo(
            String packageName, SigningInfo signingInfo, String origin) {
        return new CallingAppInfo(packageName, signingInfo, origin);
    }
}
