package landaZo.sdk;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import landaZo.common.api.callbacks.SpotCallback;
import landaZo.core.data.remote.model.responses.LandaZoResponse;

/**
 * Hands the manager's fragment response to the host's callback: the fragment on success, the error
 * as a SpotException otherwise. Both fragment getters of LandaZo use it.
 */
final class FragmentResponseWrapper implements Function1<LandaZoResponse<? extends Fragment>, Unit> {
    private final SpotCallback<Fragment> spotCallback;

    FragmentResponseWrapper(SpotCallback<Fragment> spotCallback) {
        this.spotCallback = spotCallback;
    }

    @Override
    public Unit invoke(LandaZoResponse<? extends Fragment> result) {
        if (result instanceof LandaZoResponse.Success) {
            spotCallback.onSuccess(((LandaZoResponse.Success<? extends Fragment>) result).getData());
        } else {
            spotCallback.onFailure(LandaZo.toSpotException(((LandaZoResponse.Error<? extends Fragment>) result).getError()));
        }
        return Unit.INSTANCE;
    }
}
