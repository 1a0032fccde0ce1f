package landaZo.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import landaZo.common.api.callbacks.OWViewActionsCallbacks;
import landaZo.common.internal.model.SpotButtonOnlyMode;
import landaZo.common.api.callbacks.SpotCallback;
import landaZo.common.api.exceptions.SpotException;
import landaZo.common.internal.callbacks.SpotLayoutListener;
import landaZo.common.api.model.SpotSSOStartLoginFlowMode;
import landaZo.common.api.callbacks.SpotVoidCallback;
import landaZo.common.api.model.UserStatus;
import landaZo.common.internal.ads.SPGoogleAdsProvider;
import landaZo.common.api.analytics.AnalyticsEventDelegate;
import landaZo.common.api.model.AdditionalConfiguration;
import landaZo.common.customui.CustomUIDelegate;
import landaZo.common.api.ui.gif.SpotGiphyProvider;
import landaZo.common.api.ui.authentication.LoginDelegate;
import landaZo.common.api.model.ConversationCounters;
import landaZo.common.api.model.SsoWithJwtResponse;
import landaZo.common.api.model.StartSSOResponse;
import landaZo.common.internal.model.UserStatusResponse;
import landaZo.common.options.ConversationOptions;
import landaZo.common.options.ConversationOptionsConverterKt;
import landaZo.core.LandaZoSdkManager;
import landaZo.core.android.configuration.AdditionalConfigurationProvider;
import landaZo.core.data.remote.model.responses.LandaZoResponse;

/**
 * Static entry point that forwards every call to the LandaZoSdkManager singleton. Each
 * LandaZoResponse becomes a SpotCallback or SpotVoidCallback call, with errors wrapped by
 * toSpotException.
 */
public class LandaZo {

    /**
     * One-shot flag handed to the next init call. Both init overloads reset it to false right
     * after calling the manager, so setting it to true affects a single init only.
     */
    public static Boolean reInit = false;

    /**
     * Initialize the SDK.
     *
     * @param context The calling component context (e.g. activity)
     * @param spotId  The SPOT ID of the website
     */
    public static synchronized void init(Context context, String spotId) {
        // Only the init overloads are synchronized on the class, so one init's read and reset of
        // reInit never interleaves with another's. The application context is passed so the SDK
        // does not keep a reference to a short-lived component such as an activity. No result
        // callback is given in this overload.
        LandaZoSdkManager.Companion.getInstance().init(context.getApplicationContext(), spotId, reInit, null);
        // The reset happens as soon as the manager's init returns, whether or not initialization
        // later succeeds.
        reInit = false;
    }

    /**
     * Initialize the SDK.
     *
     * @param context      The calling component context (e.g. activity)
     * @param spotId       The SPOT ID of the website
     * @param voidCallback The result callback
     */
    public static synchronized void init(Context context, String spotId, SpotVoidCallback voidCallback) {
        // Same as the overload above, with the outcome reported to voidCallback.
        LandaZoSdkManager.Companion.getInstance().init(context.getApplicationContext(), spotId, reInit, result -> {
            // Exceptions thrown in this block are caught and reported through onFailure, including
            // one thrown by the caller's own onSuccess. So an onSuccess that throws leads to
            // onFailure being called as well.
            try {
                if (result instanceof LandaZoResponse.Success) {
                    voidCallback.onSuccess();
                }
                // This is a plain if rather than else. A result that is neither Success nor Error
                // triggers no callback at all.
                if (result instanceof LandaZoResponse.Error) {
                    voidCallback.onFailure(toSpotException(((LandaZoResponse.Error) result).getError()));
                }
            } catch (Exception exception) {
                voidCallback.onFailure(toSpotException(exception));
            }
            // The manager's callback type expects a return value. The value is not used here, so
            // null is returned.
            return null;
        });
        // The manager has already received the flag's value, so resetting it here does not change
        // the init in progress.
        reInit = false;
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the complete conversation page.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param conversationSpotCallback The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getConversationIntent(
            Context context,
            String conversationId,
            SpotCallback<Intent> conversationSpotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        // The view actions callbacks are stored on the shared manager, not per request. They
        // replace any set earlier and stay in effect for later calls that do not pass their own.
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        // Default options are built fresh for each call.
        getConversationIntent(context, conversationId, new ConversationOptions.Builder().build(), conversationSpotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the complete conversation page.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param conversationSpotCallback The result callback
     */
    public static void getConversationIntent(
            Context context,
            String conversationId,
            SpotCallback<Intent> conversationSpotCallback) {
        LandaZo.getConversationIntent(context, conversationId, new ConversationOptions.Builder().build(), conversationSpotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the complete conversation page.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param options         The options for the conversation.
     * @param conversationSpotCallback The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getConversationIntent(
            Context context,
            String conversationId,
            ConversationOptions options,
            SpotCallback<Intent> conversationSpotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getConversationIntent(context, conversationId, options, conversationSpotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the complete conversation page.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param options         The options for the conversation.
     * @param spotCallback The result callback
     */
    public static void getConversationIntent(
            Context context,
            String conversationId,
            ConversationOptions options,
            SpotCallback<Intent> spotCallback) {
        LandaZoSdkManager.Companion.getInstance().getConversationIntent(
                conversationId,
                ConversationOptionsConverterKt.toConversationOptions(options), result -> {
            // Every result that is not Success is cast to Error. There is no try/catch here,
            // unlike init and the SSO methods. An exception thrown by spotCallback therefore goes
            // back to the manager instead of reaching onFailure.
            if (result instanceof LandaZoResponse.Success) {
                spotCallback.onSuccess(((LandaZoResponse.Success<Intent>) result).getData());
            } else {
                spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<Intent>) result).getError()));
            }
            return null;
        });
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the comment creation page from outside the conversation screen.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param spotCallback The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getCreateCommentIntent(
            Context context,
            String conversationId,
            SpotCallback<Intent> spotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        // This overload sets the callbacks globally and then falls through to default options.
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getCreateCommentIntent(context, conversationId, spotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the comment creation page from outside the conversation screen.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param options         The options for the conversation.
     * @param spotCallback The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getCreateCommentIntent(
            Context context,
            String conversationId,
            ConversationOptions options,
            SpotCallback<Intent> spotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getCreateCommentIntent(context, conversationId, options, spotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the comment creation page from outside the conversation screen.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param spotCallback The result callback
     */
    public static void getCreateCommentIntent(
            Context context,
            String conversationId,
            SpotCallback<Intent> spotCallback) {
        getCreateCommentIntent(context, conversationId, new ConversationOptions.Builder().build(), spotCallback);
    }

    /**
     * Retrieve an intent from the SDK that can be launched to open the comment creation page from outside the conversation screen.
     *
     * @param context         The context will be used to launch the intent.
     * @param conversationId  The unique identifier of the conversation.
     * @param options         The options for the conversation.
     * @param spotCallback The result callback
     */
    public static void getCreateCommentIntent(
            Context context,
            String conversationId,
            ConversationOptions options,
            SpotCallback<Intent> spotCallback) {
        LandaZoSdkManager.Companion.getInstance().getCreateCommentIntent(
                context,
                conversationId,
                ConversationOptionsConverterKt.toConversationOptions(options),
                result -> {
                    // Same Success/Error handling as getConversationIntent, again with no
                    // try/catch around the caller's callback.
                    if (result instanceof LandaZoResponse.Success) {
                        spotCallback.onSuccess(((LandaZoResponse.Success<Intent>) result).getData());
                    } else {
                        spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<Intent>) result).getError()));
                    }
                    return null;
                });
    }

    /**
     * Retrieve a fragment from the SDK that can be added to your fragment or activity. This fragment represents the conversation.
     *
     * @param conversationId  The unique identifier of the conversation.
     * @param conversationCallback The result callback
     */
    public static void getConversationFragment(
            String conversationId,
            SpotCallback<Fragment> conversationCallback) {
        // Unlike the overload with view actions callbacks, this one leaves any view actions
        // callbacks set by an earlier call in place.
        LandaZoSdkManager.Companion.getInstance().getConversationFragment(
                conversationId,
                ConversationOptionsConverterKt.toConversationOptions(new ConversationOptions.Builder().build()),
                new FragmentResponseWrapper(conversationCallback));
    }

    /**
     * Retrieve a fragment from the SDK that can be added to your fragment or activity. This fragment represents the conversation.
     *
     * @param conversationId  The unique identifier of the conversation.
     * @param options         The options for the conversation.
     * @param conversationCallback The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getConversationFragment(
            String conversationId,
            ConversationOptions options,
            SpotCallback<Fragment> conversationCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        LandaZoSdkManager.Companion.getInstance().getConversationFragment(
                conversationId,
                ConversationOptionsConverterKt.toConversationOptions(options),
                new FragmentResponseWrapper(conversationCallback));
    }

    /**
     * Start the SSO flow with the given JWT.
     *
     * @param jwt                  The JWT to start the SSO flow with.
     * @param spotSSOTokenCallback The result callback
     */
    public static void ssoWithJwt(String jwt, SpotCallback<SsoWithJwtResponse> spotSSOTokenCallback) {
        // The JWT goes through the same manager startSSO call as startSSO(). Only the autoComplete
        // value of the response reaches the caller.
        LandaZoSdkManager.Companion.getInstance().startSSO(jwt, result -> {
            try {
                if (result instanceof LandaZoResponse.Success) {
                    StartSSOResponse data = ((LandaZoResponse.Success<StartSSOResponse>) result).getData();
                    // If data is null, this line throws inside the try and the failure is reported
                    // through onFailure.
                    spotSSOTokenCallback.onSuccess(new SsoWithJwtResponse(data.getAutoComplete()));
                }
                if (result instanceof LandaZoResponse.Error) {
                    spotSSOTokenCallback.onFailure(toSpotException(((LandaZoResponse.Error<StartSSOResponse>) result).getError()));
                }
            } catch (Exception exception) {
                spotSSOTokenCallback.onFailure(toSpotException(exception));
            }
            return null;
        });
    }

    /**
     * Performs the start step of the Single Sign-On (SSO) flow.
     *
     * @param ssoTokenCallback The result callback providing the response from the start SSO step.
     */
    public static void startSSO(SpotCallback<StartSSOResponse> ssoTokenCallback) {
        // This shares the manager's startSSO with ssoWithJwt, passing an empty string where that
        // method passes the JWT. Here the full StartSSOResponse is handed back to the caller.
        LandaZoSdkManager.Companion.getInstance().startSSO("", result -> {
            try {
                if (result instanceof LandaZoResponse.Success) {
                    ssoTokenCallback.onSuccess(((LandaZoResponse.Success<StartSSOResponse>) result).getData());
                }
                if (result instanceof LandaZoResponse.Error) {
                    ssoTokenCallback.onFailure(toSpotException(((LandaZoResponse.Error<StartSSOResponse>) result).getError()));
                }
            } catch (Exception exception) {
                ssoTokenCallback.onFailure(toSpotException(exception));
            }
            return null;
        });
    }

    /**
     * Complete the SSO flow manually using the ssoToken.
     *
     * @param ssoToken      The SSO token obtained during the start step of the SSO flow.
     * @param spotCallback The result callback
     */
    public static void completeSSO(String ssoToken, SpotCallback<String> spotCallback) {
        // ssoToken is passed on unchanged. On success the caller receives the String carried by
        // the response.
        LandaZoSdkManager.Companion.getInstance().completeSSO(ssoToken, result -> {
            try {
                if (result instanceof LandaZoResponse.Success) {
                    spotCallback.onSuccess(((LandaZoResponse.Success<String>) result).getData());
                }
                if (result instanceof LandaZoResponse.Error) {
                    spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<String>) result).getError()));
                }
            } catch (Exception exception) {
                spotCallback.onFailure(toSpotException(exception));
            }
            return null;
        });
    }

    /**
     * Manually log out a user that has already logged in.
     *
     * @param voidCallback The result callback
     */
    public static void logout(SpotVoidCallback voidCallback) {
        LandaZoSdkManager.Companion.getInstance().logout(
                result -> {
                    try {
                        // This uses else-if, where init and the SSO methods use two separate ifs.
                        // The effect is the same, since a result is never both Success and Error.
                        if (result instanceof LandaZoResponse.Success) {
                            voidCallback.onSuccess();
                        } else if (result instanceof LandaZoResponse.Error) {
                            voidCallback.onFailure(toSpotException(((LandaZoResponse.Error) result).getError()));
                        }
                    } catch (Exception exception) {
                        voidCallback.onFailure(toSpotException(exception));
                    }
                    return null;
                });
    }

    /**
     * Retrieve the current login status of the user.
     *
     * @param spotCallback The result callback
     */
    public static void getUserLoginStatus(SpotCallback<UserStatus> spotCallback) {
        LandaZoSdkManager.Companion.getInstance().userStatus(result -> {
            if (result instanceof LandaZoResponse.Success) {
                // Only the UserStatus inside the response reaches the caller. If the data is null,
                // the next line throws outside any try/catch.
                final UserStatusResponse userStatus = ((LandaZoResponse.Success<UserStatusResponse>) result).getData();
                spotCallback.onSuccess(userStatus.getUserStatus());
            } else {
                spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<UserStatusResponse>) result).getError()));
            }
            return null;
        });
    }

    /**
     * Set a delegate for the SDK to handle login prompts and implement your authentication functionality.
     *
     * @param loginDelegate The delegate to set
     */
    public static void setLoginDelegate(LoginDelegate loginDelegate) {
        LandaZoSdkManager.Companion.getInstance().setLoginDelegate(loginDelegate);
    }

    /**
     * Set a delegate to be notified when an event is triggered by the SDK (e.g. clicks, conversation opens, etc.)
     *
     * @param analyticsEventDelegate The delegate to set
     */
    public static void setAnalyticsEventDelegate(AnalyticsEventDelegate analyticsEventDelegate) {
        LandaZoSdkManager.Companion.getInstance().setAnalyticsEventDelegate(analyticsEventDelegate);
    }

    /**
     * Set a delegate to customize the UI of the SDK.
     *
     * @param customUIDelegate The delegate to set
     */
    public static void setCustomUIDelegate(CustomUIDelegate customUIDelegate) {
        LandaZoSdkManager.Companion.getInstance().setCustomUIDelegate(customUIDelegate);
    }

    /**
     * Add additional configuration to the SDK, for cases where additional information about a conversation should be provided by clients.
     *
     * @param conversationConfigurations The configurations to set
     */
    public static void setAdditionalConfigurations(List<AdditionalConfiguration> conversationConfigurations) {
        // Stored on the AdditionalConfigurationProvider singleton, not on LandaZoSdkManager.
        AdditionalConfigurationProvider.INSTANCE.setConfigurations(conversationConfigurations);
    }

    /**
     * Set a delegate for the SDK to implement Google ( AdMob ) ads on top of conversations.
     *
     * @param spGoogleAdsProvider The ads provider to set
     */
    public static void setGoogleAdsProvider(SPGoogleAdsProvider spGoogleAdsProvider) {
        LandaZoSdkManager.Companion.getInstance().setGoogleAdsProvider(spGoogleAdsProvider);
    }

    /**
     * Set a delegate for the SDK to implement GIPHY search.
     *
     * @param spotGiphyProvider The GIPHY provider to set
     */
    public static void setGiphyProvider(SpotGiphyProvider spotGiphyProvider) {
        LandaZoSdkManager.Companion.getInstance().setGiphyProvider(spotGiphyProvider);
    }

    /**
     * Your customer data for custom BI.
     *
     * @param customerData the relevant data
     */
    public static void setCustomBIData(Map<String, String> customerData) {
        LandaZoSdkManager.Companion.getInstance().setCustomBIData(customerData);
    }

    /**
     * Set true if you want to use white color in navigation bar, false to use black
     *
     * @param useWhite is use white or not
     */
    public static void setUseWhiteNavigationColor(Boolean useWhite) {
        LandaZoSdkManager.Companion.getInstance().setUseWhiteNavigationColor(useWhite);
    }

    /**
     * Set true if you want Landscape mode to work in the views
     *
     * @param enable whether landscape mode is enabled
     */
    public static void setEnableLandscape(Boolean enable) {
        LandaZoSdkManager.Companion.getInstance().setEnableLandscape(enable);
    }

    /**
     * Get whether landscape mode is enabled or not
     *
     * @return The result, TRUE if the landscape mode is enabled
     */
    public static Boolean getEnableLandscape() {
        return LandaZoSdkManager.Companion.getInstance().getEnableLandscape();
    }

    /**
     * Set true if you want new Create Comment UI design to work (widget only, not views).
     *
     * @param enable whether the new Create Comment UI design is enabled
     */
    public static void setEnableCreateCommentNewDesign(Boolean enable) {
        LandaZoSdkManager.Companion.getInstance().setEnableCreateCommentNewDesign(enable);
    }

    /**
     * Get whether the new design is enabled or not
     *
     * @return The result, TRUE if the new Create Comment UI design is enabled
     */
    public static Boolean getEnableCreateCommentNewDesign() {
        return LandaZoSdkManager.Companion.getInstance().getEnableCreateCommentNewDesign();
    }

    /**
     * Set desired behavior for SSO start login flow.
     *
     * @param ssoStartLoginFlowMode Used to determine the sequence of API calls/steps necessary to start and complete the login flow.
     */
    public static void setSsoStartLoginFlowMode(SpotSSOStartLoginFlowMode ssoStartLoginFlowMode) {
        LandaZoSdkManager.Companion.getInstance().setSsoStartLoginFlowMode(ssoStartLoginFlowMode);
    }

    /**
     * Use this API to determine the sequence of API calls/steps necessary to start and complete the login flow.
     *
     * @return Used to determine the sequence of API calls/steps necessary to start and complete the login flow.
     */
    @NonNull
    public static SpotSSOStartLoginFlowMode getSsoStartLoginFlowMode() {
        // The androidx NonNull annotation is a lint hint only; no runtime check is made here.
        return LandaZoSdkManager.Companion.getInstance().getSsoStartLoginFlowMode();
    }

    /**
     * Set the button-only mode.
     *
     * @param spotButtonOnlyMode Button-only mode.
     */
    public static void setButtonOnlyMode(@NonNull final SpotButtonOnlyMode spotButtonOnlyMode) {
        // A null argument is not rejected here; the annotation only affects lint.
        LandaZoSdkManager.Companion.getInstance().setButtonOnlyMode(spotButtonOnlyMode);
    }

    /**
     * Get the button-only mode.
     *
     * @return Button-only mode.
     */
    @NonNull
    public static SpotButtonOnlyMode getButtonOnlyMode() {
        return LandaZoSdkManager.Companion.getInstance().getButtonOnlyMode();
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            SpotCallback<Fragment> spotCallback) {
        // Overloads without options use freshly built default options. They end in one of the two
        // manager calls below.
        getPreConversationFragment(conversationId, new ConversationOptions.Builder().build(), spotCallback);
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            SpotCallback<Fragment> spotCallback,
            SpotLayoutListener spotLayoutListener) {
        // Routes to the listener-taking overload, which hands spotLayoutListener to the manager.
        getPreConversationFragment(conversationId, new ConversationOptions.Builder().build(), spotCallback, spotLayoutListener);
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            SpotCallback<Fragment> spotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        // As elsewhere, the view actions callbacks are set globally before the fragment request.
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getPreConversationFragment(conversationId, spotCallback);
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            SpotCallback<Fragment> spotCallback,
            SpotLayoutListener spotLayoutListener,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getPreConversationFragment(conversationId, spotCallback, spotLayoutListener);
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId    The unique identifier of the conversation.
     * @param options           The options for the conversation.
     * @param spotCallback      The result callback
     * @param spotLayoutListener A listener for different layout events
     */
    public static void getPreConversationFragment(
            String conversationId,
            ConversationOptions options,
            SpotCallback<Fragment> spotCallback,
            SpotLayoutListener spotLayoutListener) {
        // The layout listener is handed to the manager, where the pre-conversation reads it.
        LandaZoSdkManager.Companion.getInstance().setLayoutListener(spotLayoutListener);
        LandaZoSdkManager.Companion.getInstance().getPreConversationFragment(conversationId, ConversationOptionsConverterKt.toConversationOptions(options), result -> {
            if (result instanceof LandaZoResponse.Success) {
                spotCallback.onSuccess(((LandaZoResponse.Success<Fragment>) result).getData());
            } else {
                spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<Fragment>) result).getError()));
            }
            return null;
        });
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param options        The options for the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            ConversationOptions options,
            SpotCallback<Fragment> spotCallback) {
        // Manager overload without a layout listener.
        LandaZoSdkManager.Companion.getInstance().getPreConversationFragment(conversationId, ConversationOptionsConverterKt.toConversationOptions(options), result -> {
            if (result instanceof LandaZoResponse.Success) {
                spotCallback.onSuccess(((LandaZoResponse.Success<Fragment>) result).getData());
            } else {
                spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<Fragment>) result).getError()));
            }
            return null;
        });
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId       The unique identifier of the conversation.
     * @param options              The options for the conversation.
     * @param spotCallback         The result callback
     * @param viewActionsCallbacks The view actions callbacks.
     */
    public static void getPreConversationFragment(
            String conversationId,
            ConversationOptions options,
            SpotCallback<Fragment> spotCallback,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getPreConversationFragment(conversationId, options, spotCallback);
    }

    /**
     * Get the preConversation Fragment.
     *
     * @param conversationId The unique identifier of the conversation.
     * @param options        The options for the conversation.
     * @param spotCallback   The result callback
     */
    public static void getPreConversationFragment(
            String conversationId,
            ConversationOptions options,
            SpotCallback<Fragment> spotCallback,
            SpotLayoutListener spotLayoutListener,
            OWViewActionsCallbacks viewActionsCallbacks) {
        LandaZoSdkManager.Companion.getInstance().setViewActionsCallback(viewActionsCallbacks);
        getPreConversationFragment(conversationId, options, spotCallback, spotLayoutListener);
    }

    /**
     * Get the comment count
     *
     * @param conversationIds   The unique identifier of the conversation.
     * @param spotCallback   The result callback
     */
    public static void getConversationCounters(List<String> conversationIds, SpotCallback<Map<String, ConversationCounters>> spotCallback) {
        // The list of ids is passed on unchanged, and the resulting map is handed to the caller as
        // received.
        LandaZoSdkManager.Companion.getInstance().getConversationCounters(conversationIds, result -> {
            if (result instanceof LandaZoResponse.Success) {
                spotCallback.onSuccess(((LandaZoResponse.Success<Map<String, ConversationCounters>>) result).getData());
            } else {
                spotCallback.onFailure(toSpotException(((LandaZoResponse.Error<Map<String, ConversationCounters>>) result).getError()));
            }
            return null;
        });
    }

    // Wraps any throwable in a SpotException unless it already is one.
    public static SpotException toSpotException(Throwable throwable) {
        // An existing SpotException is returned as the same instance, so it is never wrapped
        // twice.
        if (throwable instanceof SpotException) {
            return (SpotException) throwable;
        }
        // Every other value, null included, is passed to a new SpotException.
        return new SpotException(throwable);
    }
}
