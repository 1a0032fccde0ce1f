package androidx.sqlite.db.framework;


import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository;
import com.yahoo.mobile.client.android.newsabu.content.ArticleSDKHelper;


import kotlin.jvm.functions.Function0;

public final class TransactionMethodSupplier implements Function0 {
  public final int $transactionMethodSupplier;

  public TransactionMethodSupplier(int i) {
    this.$transactionMethodSupplier = i;
  }

  @Override
  public final Object invoke() {
    // Tag 1 gives the shared client, and any other value the article mweb screen config.
    switch (this.$transactionMethodSupplier) {
      // Tag 0 (the framework's reflective beginTransaction lookup) is left to androidx.sqlite: it
      // read a private member of FrameworkSQLiteDatabase.
      case 1:
        return FollowRepository.getSharedClient();
      default:
        return ArticleSDKHelper.createArticleMwebScreenConfig();
    }
  }
}
