/*
 * Runs a live-chat page for one chat id, showing the room's messages in a list, a text and sticker
 * input bar, a channel header with a follow button, a like counter, a scrolling promotion banner
 * and shortcuts for products, polls and PK cheers. A chat id reaches init either through the
 * arguments read in onCreate or by a direct call, and init builds a ChatRoomObserver whose first
 * ChatRoomInfo update calls initControllers. initControllers creates the message, check-in,
 * shopping, promotion and PK controllers, and their listeners feed the views. onResume and onPause
 * start and stop the tracker and every existing controller, and abortControllers ends them when
 * the chat id changes or the fragment is destroyed. resetComponents sets colors, heights and
 * expand support from the device orientation and the stream orientation, and invalidateViews
 * re-anchors the like counter whenever the utility row or the input bar changes visibility.
 */
package com.yahoo.mobile.client.android.abu.tv.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatador.mobile.platform.phoenix.core.IAccount;
import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper;
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils;
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton;
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData;
import com.yahoo.mobile.client.android.abu.follow.model.FollowType;
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton;
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader;
import com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.ConcurrentViewersView;
import com.yahoo.mobile.client.android.abu.tv.common.favor.LiveFavorView;
import com.yahoo.mobile.client.android.abu.tv.live.relatedcontents.RelatedContentsActivity;
import com.yahoo.mobile.client.android.abu.tv.live.view.LiveChannelInfoView;
import com.yahoo.mobile.client.android.livechat.R;
import com.yahoo.mobile.client.android.livechat.core.ChatRoomObserver;
import com.yahoo.mobile.client.android.livechat.core.CheckInController;
import com.yahoo.mobile.client.android.livechat.core.CollectionRemoteDataObserver;
import com.yahoo.mobile.client.android.livechat.core.DataObserver;
import com.yahoo.mobile.client.android.livechat.core.EcShoppingManager;
import com.yahoo.mobile.client.android.livechat.core.MessagesDataController;
import com.yahoo.mobile.client.android.livechat.core.PkCheersController;
import com.yahoo.mobile.client.android.livechat.core.PromotionEventObserver;
import com.yahoo.mobile.client.android.livechat.core.model.IWidget;
import com.yahoo.mobile.client.android.livechat.core.model.ec.Product;
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo;
import com.yahoo.mobile.client.android.livechat.core.model.firebase.CheckIn;
import com.yahoo.mobile.client.android.livechat.core.model.firebase.LiveChannel;
import com.yahoo.mobile.client.android.livechat.core.model.firebase.Message;
import com.yahoo.mobile.client.android.livechat.core.model.firebase.PkCheers;
import com.yahoo.mobile.client.android.livechat.ui.softInput.SoftInputController;
import com.yahoo.mobile.client.android.livechat.ui.softInput.SoftInputLayout;
import com.yahoo.mobile.client.android.livechat.ui.softInput.SoftInputTheme;
import com.yahoo.mobile.client.android.livechat.ui.util.DisplayUtils;
import com.yahoo.mobile.client.android.livechat.ui.util.LinkifyUtils;
import com.yahoo.mobile.client.android.livechat.ui.util.ToastManager;
import com.yahoo.mobile.client.android.livechat.ui.view.AvatarView;
import com.yahoo.mobile.client.share.logging.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as an AccountHelper listener in onCreate and removes itself in onDestroy, so a
 * login while the page is alive rebinds the avatar shown in the input bar.
 */
public class ChatPageFragment extends IChatPageFragment implements AccountHelper.Listener {

    private static final String TAG = "ChatPageFragment";

    /**
     * Puts the three values in the argument bundle. onCreate reads them back and hands them to
     * init, so a fragment the framework rebuilds from its arguments gets the same chat again.
     */
    public static ChatPageFragment newInstance(String chatId, IChatPageFragment.StreamOrientation streamOrientation, IChatPageFragment.ChatMode mode) {
        Bundle args = new Bundle();
        args.putString(KEY_CHAT_ID, chatId);
        args.putSerializable(KEY_VIDEO_ORIENTATION, streamOrientation);
        args.putSerializable(KEY_CHAT_MODE, mode);
        ChatPageFragment fragment = new ChatPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a page with no arguments. onCreate then skips init, so the caller must call init
     * itself to give the page a chat to observe.
     */
    public static ChatPageFragment newInstance() {
        return new ChatPageFragment();
    }

    private static String KEY_CHAT_ID = "chat_id";
    private static String KEY_VIDEO_ORIENTATION = "video_orientation";
    private static String KEY_CHAT_MODE = "chat_mode";

    /**
     * The current chat id. init compares a new id against it to decide whether the existing
     * controllers must be torn down.
     */
    private String chatId;
    /**
     * Null until init runs. MODE_USER turns on widgets, polls, shopping, the follow button and the
     * menu. MODE_HOST keeps the input bar invisible.
     */
    private IChatPageFragment.ChatMode mode = null;
    private IChatPageFragment.StreamOrientation streamOrientation;
    private ViewGroup messageContainer;
    private RecyclerView rvMessages;
    private LinearLayoutManager layoutManager;
    private View vDivider;
    private View vUtilContainer;
    private View vPk;
    private View vPoll;
    private View vEcShopping;
    private View vClosePromotion;
    private TextView tvPromotion;
    private View vPromotion;
    private ImageView ivExpand;
    private View vGradientBackground;
    private LiveFavorView vLiveFavor;
    private SoftInputLayout softInputLayout;
    private FrameLayout flUserAvatarContainer;
    private AvatarView currentUserAvatar;
    private ImageView ivBadge;
    private MessageAdapter messageAdapter;
    private AccountHelper accountHelper;
    private SoftInputController softInputController;
    private long spaceId;
    private List<MenuData> menuDatas;
    private MenuButton menuButton;
    private LiveChannelInfoView liveChannelInfoView;
    private FollowButton followButton;
    private RequestDelegater requestDelegater;
    /**
     * True only for a portrait device showing a non-landscape stream. It is set through
     * setEnableExpand, and it is stored even before the list view exists.
     */
    private boolean enableExpand = false;
    /**
     * Whether the message list is currently grown to the container height. Disabling expand forces
     * it back to false without animation.
     */
    private boolean expandState = false;
    /**
     * Goes into the PK bundle as the title. It starts empty and only changes through
     * setVideoTitle.
     */
    private String videoTitle = "";

    /**
     * The active poll, kept only in user mode when the room has one, otherwise null. It is handed
     * to the poll screen or to the delegater on click.
     */
    private CheckIn checkIn;
    /**
     * The latest value pushed by the PK controller. It stays null until the first update arrives.
     */
    private PkCheers lastPkCheers;

    /**
     * Replaced on every init. Its listener builds the controllers on the first room update.
     */
    private ChatRoomObserver chatRoomStateTracker;
    private MessagesDataController messagesDataController;
    private CheckInController checkInController;
    private EcShoppingManager ecShoppingManager;
    private PromotionEventObserver promotionEventObserver;
    private PkCheersController pkCheersController;
    /**
     * Null until the tracker's first update, and reset to null when the chat id changes. While it
     * is null, the next update knows the controllers still have to be created.
     */
    private ChatRoomInfo chatRoomInfo;

    /**
     * Connects the input bar to the chat: typed text and picked stickers are posted through the
     * messages controller, and requestInput defers to the account helper's login request.
     */
    private SoftInputController.ICallbacks softInputCallbacks = new SoftInputController.ICallbacks() {
        @Override
        public void inputComplete(String message) {
            // The messages controller is null until the first room update. The resulting
            // exception, like any other thrown while posting, is caught and shown as an error
            // toast, and the keyboard is still hidden afterwards.
            try {
                getMessagesDataController().postMessage(message, (isSuccess) -> {
                    if (!isAdded()) {
                        return;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.getInstance().show(getActivity(), R.string.msg_chat_post_error);
            }

            getSoftInputController().hideSoftInputFromWindow();

            logEvent("Livechatsdk_SubmitChat_Click", null, getChatId());
        }

        @Override
        public void inputSticker(String id, String url) {
            try {
                // Stickers go out by id and image url through the same controller, with the same
                // error toast if the post throws.
                getMessagesDataController().postSticker(id, url, (isSuccess) -> {
                    if (!isAdded()) {
                        return;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.getInstance().show(getActivity(), R.string.msg_chat_post_error);
            }

            getSoftInputController().hideSoftInputFromWindow();

            logEvent("Livechatsdk_Sticker_Click", null, getChatId());
        }

        @Override
        public boolean requestInput() {
            // The flag from requestLogIn is passed straight back to the input controller, which
            // decides from it whether to go on with input.
            return getAccountHelper().requestLogIn(getActivity());
        }
    };

    /**
     * One click handler for the whole page, choosing by view id. For the shopping, PK and poll
     * shortcuts, a set delegater gets the first chance, and RelatedContentsActivity is started
     * only when there is no delegater or it returns false.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.yahoo.mobile.client.android.abu.tv.R.id.ivShopping) {
                if (getRequestDelegater() == null || !getRequestDelegater().onGetRequest(RequestDelegater.EC_SHOPPING, null)) {
                    Intent intent = RelatedContentsActivity.intentForProducts(getContext(), getChatId());
                    startActivity(intent);
                }
            } else if (id == com.yahoo.mobile.client.android.abu.tv.R.id.ivPk) {
                Bundle pkBundle = new Bundle();
                // The PK bundle carries the latest cheers and the video title under fixed keys.
                // The same bundle goes to the delegater or into the activity intent.
                pkBundle.putParcelable("key_data", getLastPkCheers());
                pkBundle.putString("pk_title", getVideoTitle());
                if (getRequestDelegater() == null || !getRequestDelegater().onGetRequest(RequestDelegater.PK, pkBundle)) {
                    Intent intent = RelatedContentsActivity.intentForPk(getContext(), pkBundle, getChatId());
                    startActivity(intent);
                }
            } else if (id == com.yahoo.mobile.client.android.abu.tv.R.id.ivPoll) {
                Bundle checkInBundle = new Bundle();
                // The poll bundle carries the current check-in, which is null outside user mode.
                checkInBundle.putParcelable("key_data", getCheckIn());
                if (getRequestDelegater() == null || !getRequestDelegater().onGetRequest(RequestDelegater.POLL, checkInBundle)) {
                    Intent intent = RelatedContentsActivity.intentForCheckIn(getContext(), checkInBundle, getChatId());
                    startActivity(intent);
                }
            } else if (id == com.yahoo.mobile.client.android.abu.tv.R.id.ivExpand) {
                // Toggles the expanded state. setExpandState animates the list height and the
                // arrow rotation only when the value actually changes.
                applyExpandState(!isExpandState());
            } else if (id == com.yahoo.mobile.client.android.abu.tv.R.id.tvClose) {
                // Fades the banner out and sets it GONE only when the fade ends. The next
                // setPromotion then finds it not visible and fades it back in.
                ObjectAnimator animator = ObjectAnimator.ofFloat(getVPromotion(), "alpha", 1, 0);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        getVPromotion().setVisibility(View.GONE);
                    }
                });
                animator.start();
            }
        }
    };

    /**
     * Attached only in user mode by initControllers. It opens the channel's stream page, looked up
     * by the channel uuid with the TV_CHANNEL follow type.
     */
    private View.OnClickListener channelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ChatRoomInfo chatRoomInfo = getChatRoomInfo();
            // Does nothing before the first room update or when the room has no channel.
            if (chatRoomInfo == null || v.getContext() == null) {
                return;
            }

            final LiveChannel liveChannel = chatRoomInfo.getLiveChannel();
            if (liveChannel == null) {
                return;
            }

            final String avatar = liveChannel.getAvatar();

            Intent intentAuthor = CommonModule.INSTANCE.getApp()
                    .getIntentProvider()
                    .getProviderStreamIntentByUUID(
                            requireContext(),
                            liveChannel.getUuid(),
                            FollowType.TV_CHANNEL.getValue());
            requireContext().startActivity(intentAuthor);
        }
    };

    /**
     * Smooth-scrolls the list toward its end, passing the item count as the target position. It is
     * posted with a delay by the message listener.
     */
    private Runnable startScrollRunnable = new Runnable() {
        @Override
        public void run() {
            getRvMessages().smoothScrollToPosition(getMessageAdapter().getItemCount());
        }
    };

    /**
     * Receives message batches from MessagesDataController. Older batches are put at the top of
     * the adapter and new batches at the bottom, and only new batches trigger an automatic scroll.
     */
    private CollectionRemoteDataObserver.CollectionRemoteDataUpdateListener<Message> messageListener = new CollectionRemoteDataObserver.CollectionRemoteDataUpdateListener<Message>() {
        @Override
        public void onDataUpdate(Message data) {
        }

        @Override
        public void onPreDataLoad(List<Message> data) {
            resetExpandButton();
            getMessageAdapter().prePend(data);

        }

        @Override
        public void onNewDataLoad(List<Message> data) {
            getMessageAdapter().addAll(data);
            resetExpandButton();

            // Removing the pending runnable before posting it again merges bursts. For example,
            // three batches arriving 100 ms apart give one scroll, 500 ms after the last batch.
            getRvMessages().removeCallbacks(getStartScrollRunnable());
            getRvMessages().postDelayed(getStartScrollRunnable(), 500);
        }

        // With expand enabled the button is always VISIBLE. With expand disabled it is GONE when
        // there are messages and INVISIBLE when the list is empty, so in that case it still takes
        // space.
        private void resetExpandButton() {
            if (getMessageAdapter().getItemCount() > 0) {
                getIvExpand().setVisibility(!isEnableExpand() ? View.GONE : View.VISIBLE);
            } else {
                getIvExpand().setVisibility(!isEnableExpand() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    };

    private DataObserver.DataUpdateListener<ChatRoomInfo> chatRoomInfoDataUpdateListener = new DataObserver.DataUpdateListener<ChatRoomInfo>() {
        @Override
        public void onDataUpdate(ChatRoomInfo data) {
            // Updates that arrive while the fragment is not added are dropped, because the handler
            // goes on to change views.
            if (!isAdded()) {
                return;
            }

            // Only on the first update: the controllers are built from this data and started at
            // once if the page is already resumed, because the startListening call from onResume
            // ran before they existed.
            if (getChatRoomInfo() == null) {
                initControllers(data);

                if (isResumed()) {
                    beginListening();
                }
            }

            setChatRoomInfo(data);
            // The room info is stored before logging and mode handling, so getChatRoomInfo is not
            // null on the next lines.
            Log.d(TAG, "onDataUpdate endtime = " + getChatRoomInfo().getEndTime());

            // Host mode keeps the input INVISIBLE and turns the like counter on. In user mode the
            // input is shown only when getEndTime() is 0, and any other value hides it.
            if (getMode() == ChatMode.MODE_HOST) {
                getSoftInputLayout().setVisibility(View.INVISIBLE);
                getVLiveFavor().setEnabled(true);
            } else {
                enableInputs(getChatRoomInfo().getEndTime() == 0);
            }
            // Re-evaluates the utility row and the like-counter anchor after the input visibility
            // changes.
            invalidateViews();
        }
    };

    private DataObserver.DataUpdateListener<CheckIn> checkInUpdateListener = new DataObserver.DataUpdateListener<CheckIn>() {
        @Override
        public void onDataUpdate(CheckIn data) {
            applyCheckIn(data);
        }
    };

    /**
     * Redraws the badge from the held check-in's selected option, then writes the new selection
     * into the room's own check-in object so later reads of the room info see it.
     */
    private CheckInController.CheckInChangeListener optionChangeListener = new CheckInController.CheckInChangeListener() {
        @Override
        public void onOptionChanged(int previous, int current) {
            applyCheckInBadge(getCheckIn().getSelectedOption());
            CheckIn curCheckIn = getChatRoomInfo().getCheckIn();
            if (curCheckIn != null) {
                Log.d(TAG, "onDataUpdate onOptionChanged size = " + curCheckIn.getOptions().size() + " selected = " + current);
                curCheckIn.setSelected(current);
            }
        }
    };

    /**
     * Aborts each controller that exists. The fields stay set, so init nulls them afterwards when
     * it needs fresh controllers. The room tracker is not aborted here.
     */
    private void abortControllers() {
        if (messagesDataController != null) {
            messagesDataController.abort();
        }
        if (checkInController != null) {
            checkInController.abort();
        }
        if (ecShoppingManager != null) {
            ecShoppingManager.abort();
        }
        if (promotionEventObserver != null) {
            promotionEventObserver.abort();
        }
        if (pkCheersController != null) {
            pkCheersController.abort();
        }
    }

    private void applyCheckIn(CheckIn data) {
        resetCheckIn(data);
    }

    private void applyCheckInBadge(CheckIn.Option data) {
        resetCheckInBadge(data);
    }

    private void applyExpandState(boolean isExpand) {
        setExpandState(isExpand);
    }

    private void applyPromotion(Message message) {
        setPromotion(message);
    }

    private void beginListening() {
        startListening();
    }

    /**
     * Does nothing before the view exists. Afterwards it re-anchors the like counter, because
     * invalidateViews reads the input visibility.
     */
    public void enableInputs(boolean enable) {
        if (getView() == null) {
            return;
        }

        softInputLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        invalidateViews();
    }

    /**
     * Null or an empty list hides the button and leaves the earlier list in place. Otherwise the
     * list is stored first, so onViewCreated can bind it when the view does not exist yet.
     */
    public void enableMenu(List<MenuData> menuDatas) {
        if (menuDatas == null || menuDatas.size() == 0) {
            if (menuButton != null) {
                menuButton.setVisibility(View.GONE);
            }
            return;
        }
        this.menuDatas = menuDatas;
        View anchorView = getView();
        if (anchorView == null) {
            return;
        }
        // The button's visibility is saved and restored around bind, so binding cannot override
        // the visibility that resetComponents chose.
        int visibility = menuButton.getVisibility();
        menuButton.bind(menuDatas, anchorView);
        menuButton.setVisibility(visibility);
    }

    private AccountHelper getAccountHelper() {
        return accountHelper;
    }

    private String getChatId() {
        return chatId;
    }

    private ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    private CheckIn getCheckIn() {
        return checkIn;
    }

    private boolean isEnableExpand() {
        return enableExpand;
    }

    private boolean isExpandState() {
        return expandState;
    }

    private ImageView getIvExpand() {
        return ivExpand;
    }

    private PkCheers getLastPkCheers() {
        return lastPkCheers;
    }

    private void logEvent(@NonNull String eventName, @Nullable String property, @Nullable String contentType) {
    }

    private void initChatLoginHelper() {
        ViewModelProvider provider = new ViewModelProvider(this);
        ChatLoginHelper chatLogInHelper = provider.get(ChatLoginHelper.class);
    }

    /**
     * Called from onCreateView with the stored room info and from the first room update, and it
     * does nothing when given null. The messages, shopping and promotion controllers are
     * null-checked, so a second call keeps them, while the PK controller is created again on every
     * call with a type-1 widget.
     */
    private void initControllers(ChatRoomInfo chatRoomInfo) {
        if (chatRoomInfo == null) {
            return;
        }

        if (messagesDataController == null) {
            messagesDataController = new MessagesDataController(chatRoomInfo);
            messagesDataController.setDataChangeListener(messageListener);
        }

        IWidget widget = chatRoomInfo.getWidget();
        // Widgets apply only in user mode. Type 1 creates the PK controller and shows its
        // shortcut, while type 0 and any other type add nothing.
        if (widget != null && mode == ChatMode.MODE_USER) {
            switch (widget.getWidgetType()) {
                case 0:
                    break;
                case 1:
                    pkCheersController = new PkCheersController(chatId);
                    pkCheersController.setDataUpdateListener(new DataObserver.DataUpdateListener<PkCheers>() {
                        @Override
                        public void onDataUpdate(PkCheers data) {
                            setLastPkCheers(data);
                        }
                    });
                    vPk.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // resetCheckIn decides the poll state, including clearing it outside user mode.
        resetCheckIn(chatRoomInfo.getCheckIn());

        if (ecShoppingManager == null) {
            ecShoppingManager = new EcShoppingManager(getContext(), chatRoomInfo.getId());
            ecShoppingManager.setStateChangeListener(new EcShoppingManager.StateChangeListener() {
                @Override
                public void onAddNewProducts(Product product) {

                }

                @Override
                public void onProductsReady() {
                    // Ready products show the shopping shortcut only in user mode, and
                    // invalidateViews then shows the utility row that holds it.
                    if (getMode() == IChatPageFragment.ChatMode.MODE_USER) {
                        getVEcShopping().setVisibility(View.VISIBLE);
                        invalidateViews();
                    }
                }
            });
            // The shortcut stays hidden until onProductsReady reports products.
            vEcShopping.setVisibility(View.GONE);
        }

        LiveChannel liveChannel = chatRoomInfo.getLiveChannel();
        if (liveChannel != null) {
            liveChannelInfoView.bind(liveChannel.getAvatar(), liveChannel.getTitle());
            ConcurrentViewersView concurrentViewersView = liveChannelInfoView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.live_followers);
            concurrentViewersView.setFormatNumber(false);
            // The viewer counter is bound to this page's chat id rather than to the room's own id.
            concurrentViewersView.bind(chatId);

            // Only users can open the channel page or follow it. The host's header gets no click
            // listener and no follow button.
            if (mode == IChatPageFragment.ChatMode.MODE_USER) {
                liveChannelInfoView.setOnClickListener(channelClickListener);
                followButton.setup(liveChannel.getUuid(), FollowType.TV_CHANNEL, null, null, null);
                followButton.setVisibility(View.VISIBLE);
            } else {
                liveChannelInfoView.setOnClickListener(null);
                followButton.setVisibility(View.GONE);
            }
        }

        if (promotionEventObserver == null) {
            promotionEventObserver = new PromotionEventObserver(chatRoomInfo.getId());
            promotionEventObserver.setDataUpdateListener(new DataObserver.DataUpdateListener<Message>() {
                @Override
                public void onDataUpdate(Message data) {
                    applyPromotion(data);
                }
            });
        }
    }

    /**
     * Runs from onCreateView after softInputLayout is found, and needs accountHelper from
     * onCreate. It builds the controller with a theme that has a transparent input background and
     * plain text input, then puts the user's avatar container at the start of the bar.
     */
    private void initSoftInputController() {
        softInputLayout.setBackground(ContextCompat.getDrawable(getContext(), com.yahoo.mobile.client.android.abu.tv.R.drawable.tv_bg_chat_input));

        // Six density-independent pixels of padding on the left and right, and none on the top and
        // bottom.
        int padding = DisplayUtils.toPixels(getContext(), 6.0f);
        softInputLayout.setPadding(padding, 0, padding, 0);
        softInputLayout.setElevation(getResources().getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_page_chat_elevation));

        softInputController = softInputLayout.getController(getActivity(), new SoftInputTheme(getContext()) {
            @Override
            public Drawable getInputBackground() {
                return new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent));
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });

        softInputController.setCallbacks(softInputCallbacks);

        IAccount account = accountHelper.getAccount();

        flUserAvatarContainer = (FrameLayout) View.inflate(getContext(), com.yahoo.mobile.client.android.abu.tv.R.layout.tv_view_chat_user_avatar_container, null);
        currentUserAvatar = flUserAvatarContainer.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.avatar);
        ivBadge = flUserAvatarContainer.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivBadge);

        int avatarSize = getResources().getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_checkin_avatar_size);
        currentUserAvatar.setDiameter(avatarSize);

        // Without an account the avatar is bound with empty strings. onLogin rebinds it once a
        // profile logs in.
        if (account != null) {
            onLoginInner();
        } else {
            currentUserAvatar.bind("", "", "");
        }

        softInputLayout.setCustomStartView(flUserAvatarContainer, avatarSize, avatarSize);
        // Host mode uses INVISIBLE, so the bar still takes space and still anchors the like
        // counter. In user mode the bar is GONE until room info with getEndTime() of 0 is present.
        if (mode == IChatPageFragment.ChatMode.MODE_HOST) {
            softInputLayout.setVisibility(View.INVISIBLE);
        } else {
            softInputLayout.setVisibility(chatRoomInfo == null || chatRoomInfo.getEndTime() != 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The utility row is shown when at least one of the PK, poll or shopping shortcuts is visible.
     * The like counter is then placed above the row, or above the input when the input is not
     * GONE, or gets no ABOVE rule at all.
     */
    private void invalidateViews() {
        if (vPk.getVisibility() == View.VISIBLE ||vPoll.getVisibility() == View.VISIBLE || vEcShopping.getVisibility() == View.VISIBLE) {
            vUtilContainer.setVisibility(View.VISIBLE);
        } else {
            vUtilContainer.setVisibility(View.GONE);
        }

        final ViewGroup.LayoutParams layoutParams = vLiveFavor.getLayoutParams();
        // The cast needs the like counter to sit inside a RelativeLayout. The old ABOVE rule is
        // removed first, so an anchor from an earlier state cannot remain.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        relativeLayoutParams.removeRule(RelativeLayout.ABOVE);
        if (vUtilContainer.getVisibility() == View.VISIBLE) {
            relativeLayoutParams.addRule(RelativeLayout.ABOVE, vUtilContainer.getId());
        } else if (softInputLayout.getVisibility() != View.GONE) {
            relativeLayoutParams.addRule(RelativeLayout.ABOVE, softInputLayout.getId());
        }
        vLiveFavor.setLayoutParams(relativeLayoutParams);
    }

    private LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    private MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    private MessagesDataController getMessagesDataController() {
        return messagesDataController;
    }

    private IChatPageFragment.ChatMode getMode() {
        return mode;
    }

    private RequestDelegater getRequestDelegater() {
        return requestDelegater;
    }

    private RecyclerView getRvMessages() {
        return rvMessages;
    }

    /**
     * Skips the work when the avatar view has not been inflated yet. Otherwise it reads the
     * account at call time and binds its image, GUID and display name.
     */
    private void onLoginInner() {
        if (currentUserAvatar != null) {
            IAccount account = accountHelper.getAccount();
            currentUserAvatar.bind(account.getImageUri(), account.getGUID(), account.getDisplayName());
        }
    }

    @Override
    public void onLogin(String profileId) {
        onLoginInner();
    }

    @Override
    public void onLogout() {
    }

    private SoftInputController getSoftInputController() {
        return softInputController;
    }

    private SoftInputLayout getSoftInputLayout() {
        return softInputLayout;
    }

    private Runnable getStartScrollRunnable() {
        return startScrollRunnable;
    }

    /**
     * Returns without changing anything when the fragment has no context. The adapter always gets
     * the check-in, so message rows can show option icons even in host mode, while the fragment
     * field, badge, shortcut and controller are kept only in user mode with a non-null check-in.
     */
    private void resetCheckIn(CheckIn checkIn) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        messageAdapter.setCheckIn(checkIn);
        if (checkIn == null || getMode() != IChatPageFragment.ChatMode.MODE_USER) {
            this.checkIn = null;
            ivBadge.setVisibility(View.GONE);
            vPoll.setVisibility(View.GONE);
            // Leaving poll mode aborts the controller and drops it, so a later poll builds a new
            // one.
            if (checkInController != null) {
                checkInController.abort();
            }
            checkInController = null;
        } else {
            this.checkIn = checkIn;
            vPoll.setVisibility(View.VISIBLE);

            resetCheckInBadge(checkIn.getSelectedOption());

            // The controller is created once, with the check-in it receives at that point. Later
            // calls only update the field, the shortcut and the badge.
            if (checkInController == null) {
                checkInController = new CheckInController(context, this.checkIn);
                checkInController.setDataUpdateListener(checkInUpdateListener);
                checkInController.setCheckInChangeListener(optionChangeListener);

                // Starts the controller right away when the page is resumed, because
                // startListening has already run. Otherwise onResume starts it.
                if (isResumed()) {
                    checkInController.start();
                }
            }
        }
    }

    /**
     * With no option the badge is hidden and the start view is a square of avatar size. With an
     * option the badge icon is loaded as a circle and the start view is widened to the container
     * width while keeping avatar height, which leaves room for the badge.
     */
    private void resetCheckInBadge(CheckIn.Option data) {
        Resources resources = getResources();
        int avatarSize = resources.getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_checkin_avatar_size);
        int coverSize = resources.getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_avatar_container_width);
        if (data == null) {
            ivBadge.setVisibility(View.GONE);
            softInputLayout.setCustomStartView(flUserAvatarContainer, avatarSize, avatarSize);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            ImageLoader.load(data.getIconUrl())
                    .asBitmap()
                    .circleCrop()
                    .keepAllDiskCache()
                    .into(ivBadge);

            softInputLayout.setCustomStartView(flUserAvatarContainer, coverSize, avatarSize);
        }
    }

    /**
     * Picks one of four layouts from the device orientation and the stream orientation. A portrait
     * device with a non-landscape stream gets white text, a fixed-height list, the gradient and
     * expand. A portrait device with a landscape stream gets dark text, the divider and no menu. A
     * landscape device gets white text and the gradient for a landscape stream, and dark text and
     * the divider otherwise.
     */
    private void resetComponents(int orientation) {
        if (getView() == null) {
            return;
        }

        // The follow button is shown only in user mode, whatever the orientation.
        followButton.setVisibility(mode == ChatMode.MODE_USER ? View.VISIBLE : View.GONE);

        vLiveFavor.bind(chatId);
        vLiveFavor.enableAction(true);

        int textColor, dividerVisible, menuVisible;
        boolean expandEnabled;
        ViewGroup.LayoutParams containerParams = messageContainer.getLayoutParams();
        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) rvMessages.getLayoutParams();
        // The list defaults to MATCH_PARENT, and only the portrait case with a non-landscape
        // stream sets a fixed height.
        messageParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        Resources resources = getResources();
        // The menu is shown in user mode, except that the portrait case with a landscape stream
        // hides it again below.
        menuVisible = mode == ChatMode.MODE_USER ? View.VISIBLE : View.GONE;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the message container wraps its content. In landscape it fills its
            // parent.
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            if (streamOrientation != StreamOrientation.LANDSCAPE) {
                textColor = Color.WHITE;
                messageParams.height = resources.getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_box_height);
                dividerVisible = View.GONE;
                vGradientBackground.setVisibility(View.VISIBLE);
                expandEnabled = true;
                menuButton.setImageResource(com.yahoo.mobile.client.android.abu.tv.R.drawable.fuji_overflow);
                // The overflow icon is tinted white over the gradient and dark over the plain
                // background, matching the text color chosen in each case.
                menuButton.setColorFilter(ResourcesCompat.getColor(resources, com.yahoo.mobile.client.android.abu.tv.R.color.common_base_white, null), PorterDuff.Mode.SRC_ATOP );
            } else {
                textColor = ContextCompat.getColor(requireContext(), com.yahoo.mobile.client.android.abu.tv.R.color.tv_title_dark);
                dividerVisible = View.VISIBLE;
                vGradientBackground.setVisibility(View.GONE);
                expandEnabled = false;
                menuVisible = View.GONE;
                menuButton.setImageResource(com.yahoo.mobile.client.android.abu.tv.R.drawable.fuji_overflow);
                menuButton.setColorFilter(ResourcesCompat.getColor(resources, com.yahoo.mobile.client.android.abu.tv.R.color.common_base_batcave, null), PorterDuff.Mode.SRC_ATOP );
            }
        } else {
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            expandEnabled = false;

            if (streamOrientation == StreamOrientation.LANDSCAPE) {
                textColor = Color.WHITE;
                dividerVisible = View.GONE;
                vGradientBackground.setVisibility(View.VISIBLE);
                menuButton.setImageResource(com.yahoo.mobile.client.android.abu.tv.R.drawable.fuji_overflow);
                menuButton.setColorFilter(ResourcesCompat.getColor(resources, com.yahoo.mobile.client.android.abu.tv.R.color.common_base_white, null), PorterDuff.Mode.SRC_ATOP );
            } else {
                textColor = ContextCompat.getColor(getContext(), com.yahoo.mobile.client.android.abu.tv.R.color.tv_title_dark);
                dividerVisible = View.VISIBLE;
                vGradientBackground.setVisibility(View.GONE);
                menuButton.setImageResource(com.yahoo.mobile.client.android.abu.tv.R.drawable.fuji_overflow);
                menuButton.setColorFilter(ResourcesCompat.getColor(resources, com.yahoo.mobile.client.android.abu.tv.R.color.common_base_batcave, null), PorterDuff.Mode.SRC_ATOP );
            }
        }

        messageContainer.setLayoutParams(containerParams);
        rvMessages.setLayoutParams(messageParams);
        vDivider.setVisibility(dividerVisible);
        menuButton.setVisibility(menuVisible);
        setTextColor(textColor);

        // setEnableExpand runs last and sets the list height again: the box height when expand is
        // enabled and MATCH_PARENT otherwise. Disabling also collapses the list.
        setEnableExpand(expandEnabled);
    }

    /**
     * Lets the host screen intercept shortcut taps. Returning true means the tap was handled and
     * the default RelatedContentsActivity launch is skipped.
     */
    public interface RequestDelegater {

        /**
         * Limits the request argument to the three constants below when the code is checked.
         */
        @IntDef({EC_SHOPPING,POLL,PK})
        @Retention(RetentionPolicy.SOURCE)
        @interface Request{};

        int EC_SHOPPING = 0;
        int POLL = 1;
        int PK = 2;

        boolean onGetRequest(@Request int request, Bundle bundle);
    }

    private View getVEcShopping() {
        return vEcShopping;
    }

    /**
     * Stores the flag even when the list does not exist yet, and onCreateView replays it once
     * rvMessages is found. Disabling also resets the arrow to 0 degrees and expandState to false
     * without animation.
     */
    private void setEnableExpand(boolean enable) {
        enableExpand = enable;

        if (rvMessages == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = rvMessages.getLayoutParams();
        if (enable) {
            layoutParams.height = (int) getResources().getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_box_height);
            // The arrow is VISIBLE when there are messages and INVISIBLE, still taking space, when
            // the list is empty.
            ivExpand.setVisibility(messageAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivExpand.setVisibility(View.GONE);
            ivExpand.setRotation(0);
            expandState = false;
        }
        rvMessages.setLayoutParams(layoutParams);
    }

    /**
     * Animates only when the state changes. Expanding grows the list from its current height to
     * the container height minus the arrow height, and collapsing shrinks it to the box dimension.
     * For example, a list of 200 px in a 600 px container with a 48 px arrow animates from 200 to
     * 552.
     */
    private void setExpandState(boolean expand) {
        if (expandState != expand) {
            float from;
            float to;
            int height = rvMessages.getHeight();
            ValueAnimator valueAnimator = new ValueAnimator();
            if (expand) {
                valueAnimator.setIntValues(height, messageContainer.getHeight() - ivExpand.getHeight());
            } else {
                valueAnimator.setIntValues(height, getResources().getDimensionPixelOffset(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_box_height));
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getRvMessages().getLayoutParams();
                    // Each animation frame writes the new height into the layout params and sets
                    // them again, which makes the list lay itself out at that height.
                    layoutParams.height = (int) animation.getAnimatedValue();
                    getRvMessages().setLayoutParams(layoutParams);
                }
            });

            // The arrow turns from 0 to 180 degrees on expand and from 180 back to 0 on collapse,
            // together with the height animation.
            from = expand ? 0 : 180;
            to = expand ? 180 : 0;

            ObjectAnimator iconRotate = ObjectAnimator.ofFloat(ivExpand, "rotation", from, to);
            valueAnimator.start();
            iconRotate.start();
        }

        // Written even when nothing changed, so the field always matches the last request.
        expandState = expand;
    }

    /**
     * Messages whose guid equals the editor guid string resource get clickable web links, and all
     * other messages get no auto-links. The text is then forced onto one marquee line, and
     * setSelected(true) is what makes a TextView marquee scroll.
     */
    private void setPromotion(Message message) {
        if (getString(R.string.livchat_guid_editor).equals(message.getGuid())) {
            tvPromotion.setLinksClickable(true);
            tvPromotion.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            tvPromotion.setAutoLinkMask(0);
            tvPromotion.setLinksClickable(false);
        }
        tvPromotion.setText(message.getText());
        LinkifyUtils.replaceSpan(tvPromotion);
        tvPromotion.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvPromotion.setSingleLine();
        tvPromotion.setSelected(true);

        // Fades the banner in only when it is hidden. A new promotion on a banner already shown
        // just replaces the text.
        if (vPromotion.getVisibility() != View.VISIBLE) {
            vPromotion.setVisibility(View.VISIBLE);
            vPromotion.setAlpha(0);
            ObjectAnimator.ofFloat(vPromotion, "alpha", 0, 1).start();
        }
    }

    /**
     * Applies the same color to the channel header text and the like count.
     */
    private void setTextColor(int color) {
        liveChannelInfoView.setTextColor(color);
        vLiveFavor.setNumTextColor(color);
    }

    /**
     * Used as the title in the PK bundle. Set it before the PK shortcut is tapped.
     */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    private void setChatRoomInfo(ChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    private void setLastPkCheers(PkCheers lastPkCheers) {
        this.lastPkCheers = lastPkCheers;
    }

    /**
     * Called from onResume, from init when the page is resumed and from the first room update when
     * it is resumed. The tracker is started without a null check, so init must have run first,
     * while each controller is started only if it exists.
     */
    private void startListening() {
        chatRoomStateTracker.start();
        if (messagesDataController != null) {
            messagesDataController.start();
        }

        if (checkInController != null) {
            checkInController.start();
        }

        if (ecShoppingManager != null) {
            ecShoppingManager.start();
        }

        if (promotionEventObserver != null) {
            promotionEventObserver.start();
        }

        if (pkCheersController != null) {
            pkCheersController.start();
        }
    }

    /**
     * Every member is null-checked, so init can call this before anything has been created. It
     * stops the controllers without aborting them, so onResume can start them again.
     */
    private void stopListening() {
        if (chatRoomStateTracker != null) {
            chatRoomStateTracker.stop();
        }

        if (messagesDataController != null) {
            messagesDataController.stop();
        }

        if (checkInController != null) {
            checkInController.stop();
        }

        if (ecShoppingManager != null) {
            ecShoppingManager.stop();
        }

        if (promotionEventObserver != null) {
            promotionEventObserver.stop();
        }

        if (pkCheersController != null) {
            pkCheersController.stop();
        }
    }

    private LiveFavorView getVLiveFavor() {
        return vLiveFavor;
    }

    private View getVPromotion() {
        return vPromotion;
    }

    private String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Keeps the messages in display order, oldest at the top. New batches are appended and older
     * batches are prepended. The parent fragment is used to skip image loads once the fragment has
     * no activity.
     */
    public class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Fragment parentFragment;
        private CheckIn checkIn;

        private List<Message> messages = new ArrayList<>();

        public MessageAdapter(Fragment fragment) {
            this.parentFragment = fragment;
        }

        public void add(Message message) {
            // The insert point is the size before adding, so the notification names the exact new
            // position.
            int insertPoint = messages.size();
            messages.add(message);
            notifyItemRangeInserted(insertPoint, 1);
        }

        public void addAll(List<Message> messages) {
            // For example, with 5 messages and a batch of 3, positions 5 to 7 are reported as
            // inserted.
            int insertPoint = this.messages.size();
            this.messages.addAll(messages);
            notifyItemRangeInserted(insertPoint, messages.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = View.inflate(parent.getContext(), com.yahoo.mobile.client.android.abu.tv.R.layout.tv_view_chat_message, null);
            ViewHolder holder = new ViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Message message = messages.get(position);
            holder.avatarView.bind(message.getImage(), message.getGuid(), message.getName());
            holder.tvUser.setText(message.getName());
            holder.tvMessage.setText(message.getText());
            // Sticker messages always hide the text. Other messages hide it only when the text is
            // empty.
            if (message.isUserSticker()) {
                holder.tvMessage.setVisibility(View.GONE);
            } else {
                holder.tvMessage.setVisibility(TextUtils.isEmpty(message.getText()) ? View.GONE : View.VISIBLE);
            }

            // The sticker view shows whenever there is a sticker url, but the image is loaded only
            // while the fragment still has an activity.
            if (!TextUtils.isEmpty(message.getStickerSrc())) {
                holder.ivSticker.setVisibility(View.VISIBLE);
                if (parentFragment != null && parentFragment.getActivity() != null) {
                    ImageLoader.load(message.getStickerSrc())
                            .into(holder.ivSticker);
                }
            } else {
                holder.ivSticker.setVisibility(View.GONE);
            }

            Context context = holder.itemView.getContext();
            // A message tied to a check-in option shows that option's icon only if the current
            // check-in has that option. Otherwise, or when there is no check-in, the icon is
            // hidden.
            final String optionId = message.getCheckInOptionId();
            String optionImageUrl = null;
            if (checkIn != null) {
                CheckIn.Option option = checkIn.getOption(optionId);
                if (option != null) {
                    optionImageUrl = option.getIconUrl();
                }
            }

            if (TextUtils.isEmpty(optionImageUrl)) {
                holder.ivCheckInOption.setVisibility(View.GONE);
            } else {
                holder.ivCheckInOption.setVisibility(View.VISIBLE);
                if (parentFragment != null && parentFragment.getActivity() != null) {
                    ImageLoader.load(optionImageUrl)
                            .asBitmap()
                            .circleCrop()
                            .keepAllDiskCache()
                            .into(holder.ivCheckInOption);
                }
            }

            // Times shown relative with second resolution, falling back to a date after a week as
            // DateUtils does, with abbreviated weekday names.
            holder.tvTime.setText(DateUtils.getRelativeDateTimeString(context, message.getTime(), DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_WEEKDAY));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Inserts the batch at index 0 in its own order. For example, [c, d] with [a, b] prepended
         * becomes [a, b, c, d], and positions 0 and 1 are reported as inserted.
         */
        public void prePend(List<Message> data) {
            messages.addAll(0, data);
            notifyItemRangeInserted(0, data.size());
        }

        /**
         * Only stores the check-in. Rows already on screen keep their icons until they are bound
         * again.
         */
        public void setCheckIn(CheckIn checkIn) {
            this.checkIn = checkIn;
        }
    }

    /**
     * Looks up the row views once per inflated row, and sets the avatar to a fixed diameter of 16
     * density-independent pixels.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        TextView tvUser;
        TextView tvMessage;
        ImageView ivSticker;
        ImageView ivCheckInOption;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.avatar);
            avatarView.setDiameter(DisplayUtils.toPixels(itemView.getContext(), 16));
            tvUser = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.tvUser);
            tvMessage = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.tvMessage);
            ivSticker = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivSticker);
            ivCheckInOption = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivCheckInOption);
            tvTime = itemView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.tvTime);
        }
    }

    /**
     * A null id is ignored. A new id aborts and drops every controller and the room info, so the
     * next first update rebuilds them, while the same id keeps them. In both cases the old tracker
     * is stopped and detached and a new one is created, started here only when the page is
     * resumed.
     */
    @Override
    public void init(@Nullable String chatId, IChatPageFragment.StreamOrientation streamOrientation, IChatPageFragment.ChatMode mode) {
        if (chatId == null) {
            return;
        }

        if (!chatId.equals(this.chatId)) {
            abortControllers();
            messagesDataController = null;
            checkInController = null;
            ecShoppingManager = null;
            promotionEventObserver = null;
            pkCheersController = null;
            chatRoomInfo = null;
        }

        this.chatId = chatId;
        this.streamOrientation = streamOrientation;
        this.mode = mode;

        // Stops the old tracker along with any controllers that were kept, before the tracker
        // field is replaced.
        stopListening();

        if (chatRoomStateTracker != null) {
            // Detaching the old tracker's listener keeps its late updates away from this page.
            chatRoomStateTracker.setDataUpdateListener(null);
        }

        chatRoomStateTracker = new ChatRoomObserver(this.chatId);
        chatRoomStateTracker.setDataUpdateListener(chatRoomInfoDataUpdateListener);
        if (isResumed()) {
            startListening();
        }

        // Returns early when called from onCreate, because the view does not exist yet, and
        // onViewCreated applies the layout later.
        resetComponents(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the layout again for the new orientation, keeping the same stream orientation
        // and mode.
        resetComponents(newConfig.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // init runs before messageAdapter and accountHelper exist. That works because with no
            // view its only layout step returns early and nothing else uses them.
            init(args.getString(KEY_CHAT_ID, null),
                    (IChatPageFragment.StreamOrientation) args.getSerializable(KEY_VIDEO_ORIENTATION),
                    (IChatPageFragment.ChatMode) args.getSerializable(KEY_CHAT_MODE));
        }

        messageAdapter = new MessageAdapter(this);
        accountHelper = AccountHelper.getInstance();
        // The listener is removed in onDestroy.
        accountHelper.addListener(this);

        initChatLoginHelper();
        spaceId = SpaceIdUtils.getSpaceIdGroup()
            .getSpaceIdTvLivechat();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.yahoo.mobile.client.android.abu.tv.R.layout.tv_fragment_page_chat, container, false);

        messageContainer = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ll_message_container);
        ivExpand = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivExpand);
        ivExpand.setOnClickListener(onClickListener);
        rvMessages = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.rvMessages);
        rvMessages.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvMessages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                Context context = getContext();
                if (context == null) {
                    return;
                }

                // Adds the message-offset dimension below every row, and adds nothing once the
                // fragment has no context.
                outRect.bottom = context.getResources().getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.tv_chat_message_offset);
            }
        });
        rvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canScroll is true when the item at either end of the list is only partly
                // visible.
                final boolean canScroll = getLayoutManager().findFirstCompletelyVisibleItemPosition() != getLayoutManager().findFirstVisibleItemPosition()
                        || getLayoutManager().findLastVisibleItemPosition() != getLayoutManager().findLastCompletelyVisibleItemPosition();
                Log.d(TAG, "onTouch event = " + event.getAction() + " downTime = " + (event.getEventTime() - event.getDownTime()));
                Log.d(TAG, "onTouch FirstCompletelyVisibleItemPosition - " + getLayoutManager().findFirstCompletelyVisibleItemPosition() + " canScrollVertically = " + canScroll);
                // On ACTION_UP, a touch shorter than the tap timeout, or any touch when nothing is
                // partly cut off, clicks the parent container. Returning false lets the list still
                // handle the touch and scroll.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (event.getEventTime() - event.getDownTime() <= ViewConfiguration.getTapTimeout() || !canScroll) {
                        container.performClick();
                    }
                }
                return false;
            }
        });
        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // When scrolling stops with item 0 or 1 as the first fully visible row, older
                    // messages are requested, provided the messages controller exists.
                    if (getLayoutManager().findFirstCompletelyVisibleItemPosition() <= 1
                            && getMessagesDataController() != null) {
                        getMessagesDataController().fetchPreMessages();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Replays the expand flag that may have been set before the view existed.
        setEnableExpand(enableExpand);

        vEcShopping = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivShopping);
        vEcShopping.setOnClickListener(onClickListener);
        // The shopping, poll and promotion views start hidden until their data arrives.
        vEcShopping.setVisibility(View.GONE);

        menuButton = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.menu_button);

        vDivider = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.divider);
        vUtilContainer = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ll_utils_container);
        vLiveFavor = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ll_favorContainer);
        vPk = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivPk);
        vPk.setOnClickListener(onClickListener);
        vPoll = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ivPoll);
        vPoll.setOnClickListener(onClickListener);
        vPoll.setVisibility(View.GONE);
        vPromotion = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.ll_promotion);
        vClosePromotion = vPromotion.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.tvClose);
        vClosePromotion.setOnClickListener(onClickListener);
        tvPromotion = vPromotion.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.tvPromotion);
        vPromotion.setVisibility(View.GONE);
        liveChannelInfoView = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.live_channel_info);
        vGradientBackground = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.vGradientBackground);
        followButton = liveChannelInfoView.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.btn_follow);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMessages.setLayoutManager(layoutManager);
        // The adapter comes from onCreate, so messages received across view recreation are shown
        // again.
        rvMessages.setAdapter(messageAdapter);
        softInputLayout = root.findViewById(com.yahoo.mobile.client.android.abu.tv.R.id.input_container);
        // Needs softInputLayout, found on the line above, and accountHelper from onCreate.
        initSoftInputController();

        // Rebuilds header and widgets from room info already received, for example when the view
        // is recreated. On the first creation the room info is null and nothing happens.
        initControllers(chatRoomInfo);


        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Aborts the controllers and unregisters from the account helper, so a later login no
        // longer reaches this fragment.
        abortControllers();
        accountHelper.removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops every listener, and onResume starts them again.
        stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();

        startListening();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout is applied here because init's call from onCreate had no view. Menu items
        // given before the view existed are bound now.
        resetComponents(getResources().getConfiguration().orientation);
        enableMenu(menuDatas);
    }

    /**
     * Can be set at any time. The click handler reads the current value on each tap.
     */
    public void setRequestDelegater(RequestDelegater requestDelegater) {
        this.requestDelegater = requestDelegater;
    }
}
