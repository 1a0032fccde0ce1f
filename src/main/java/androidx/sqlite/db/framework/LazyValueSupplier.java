/*
 * Acts as a zero-argument function that returns one of three values, chosen by the integer tag
 * fixed at construction: a reflective SQLite method handle, a shared database, or the JSON array
 * serializer's descriptor.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;

public final class LazyValueSupplier implements Function0 {
  public final int $lazyValueSupplier;

  public LazyValueSupplier(int i) {
    this.$lazyValueSupplier = i;
  }

  @Override
  public final Object invoke() {
    switch (this.$lazyValueSupplier) {
      case 0:
        // Looks up the hidden SQLiteDatabase#getThreadSession; null when it cannot be reached.
        Method method = null;
        try {
          Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
          // setAccessible lets the non-public method be invoked later; if the lookup or this call
          // throws, method stays null.
          declaredMethod.setAccessible(true);
          method = declaredMethod;
        } catch (Throwable e) {
        }
        return method;
      case 1:
        return FollowRepository.getSharedDatabase();
      // Tags other than 0 and 1, such as 2, land here.
      default:
        JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
        return JsonArraySerializer.INSTANCE.getDescriptor();
    }
  }
}
