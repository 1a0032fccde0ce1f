package androidx.savedstate.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.savedstate.SavedStateRegistryOwner;

import com.yahoo.mobile.client.android.abu.common.cg.CGFeatureControl;

import kotlin.jvm.functions.Function0;

/**
 * Tag 0 always throws; any other tag value returns the CG block list, so an unknown tag never
 * fails.
 */
public final class FallbackSupplier implements Function0 {
   public final int $fallbackSupplier;

   public FallbackSupplier(int i) {
      this.$fallbackSupplier = i;
   }

   @Override
   public final Object invoke() {
      switch(this.$fallbackSupplier) {
         case 0:
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         default:
            return CGFeatureControl.getCgPqBlockList();
      }
   }
}
