/*
 * Acts as a zero-argument function whose result depends on the integer tag fixed at construction:
 * tag 0 reports a missing saved-state registry owner, and every other tag reads from the app
 * config.
 */
package androidx.savedstate.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.savedstate.SavedStateRegistryOwner;

import com.yahoo.android.yconfig.ConfigManager;
import com.yahoo.mobile.client.android.abu.common.CommonModule;

import kotlin.jvm.functions.Function0;

public final class FallbackSupplier implements Function0 {
   public final int $fallbackSupplier;

   public FallbackSupplier(int i) {
      this.$fallbackSupplier = i;
   }

   @Override
   public final Object invoke() {
      // Only 0 is matched explicitly, so tags such as 1 or 5 all take the default branch.
      switch(this.$fallbackSupplier) {
         case 0:
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         default:
            // CGFeatureControl's PQ block list, read from the app config.
            return ConfigManager.getInstance(CommonModule.INSTANCE.getApplication()).getAppConfig().getLatestJSONArray("news.cgPqBlockList");
      }
   }
}
