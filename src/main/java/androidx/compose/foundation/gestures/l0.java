/*
 * Zero-argument callback. Index 0 returns Unit; any other index asks JsonHttpClientFactory for a
 * client aimed at the API host NewsAppHostProvider reports, passing false as the second argument.
 */
package androidx.compose.foundation.gestures;

import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory;
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class l0 implements Function0 {

    public final int a;

    public l0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            default:
                // ShortenUrlApiClient's client: the news API host, without cookies.
                return JsonHttpClientFactory.createClient(NewsAppHostProvider.INSTANCE.getApiHost(), false);
        }
    }
}
