/*
 * Supplies FormatHelper objects built around an Android Context: get() asks the stored provider
 * for the Context when called and passes it to the constructor through newInstance, giving a new
 * helper on every call.
 */
package landaZo.core.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FormatHelper_Factory implements Factory<FormatHelper> {
    public final Provider<Context> contextProvider;

    public FormatHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FormatHelper get() {
        return newInstance(contextProvider.get());
    }

    public static FormatHelper_Factory create(Provider<Context> contextProvider) {
        return new FormatHelper_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context and need no provider.
     */
    public static FormatHelper newInstance(Context context) {
        return new FormatHelper(context);
    }
}
