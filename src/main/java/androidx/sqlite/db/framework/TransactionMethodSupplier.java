package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository;
import com.yahoo.mobile.client.android.newsabu.content.ArticleSDKHelper;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class TransactionMethodSupplier implements Function0 {
  public final int $transactionMethodSupplier;

  public TransactionMethodSupplier(int i) {
    this.$transactionMethodSupplier = i;
  }

  @Override
  public final Object invoke() {
    // Tag 0 gives the reflected method or null, 1 the shared client, and any other value the
    // article mweb screen config.
    switch (this.$transactionMethodSupplier) {
      case 0:
        // Looks up beginTransaction on the thread session's class; null when it cannot be reached.
        try {
          Method method =
              FrameworkSQLiteDatabase.Companion.access$getGetThreadSessionMethod(
                  FrameworkSQLiteDatabase.Companion);
          if (method != null) {
            // beginTransaction is looked up on the session class returned by getThreadSession, not
            // on SQLiteDatabase.
            Class returnType = method.getReturnType();
            if (returnType != null) {
              // The parameter types must match exactly; any mismatch throws, is caught, and ends
              // in the null return.
              return returnType.getDeclaredMethod(
                  "beginTransaction",
                  int.class,
                  SQLiteTransactionListener.class,
                  int.class,
                  CancellationSignal.class);
            }
          }
        } catch (Throwable e) {
        }
        return null;
      case 1:
        return FollowRepository.getSharedClient();
      default:
        return ArticleSDKHelper.createArticleMwebScreenConfig();
    }
  }
}
