/*
 * Converts the network response models for conversations, config, realtime polls, SSO, posts,
 * profiles and notifications into domain models. Everything lives in one stateless internal object
 * whose nested mapper objects call one another. Config flows from ConfigMapper into a per-section
 * mapper, and each section is mapped only when it is present. A conversation read flows through
 * ConversationMapper, which flattens the nested comment tree into an id-keyed map using
 * putCommentsById and CommentMapper. Comments and content items of unsupported types are dropped
 * by catching the domain exceptions, so the rest of the response still maps.
 */
package landaZo.core.data.remote

import landaZo.core.data.remote.model.NotificationRemote
import landaZo.core.domain.model.Notification
import java.util.Locale
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.internal.model.CompleteSSOResponse
import landaZo.core.data.remote.model.AbTestVersionsRemote
import landaZo.core.data.remote.model.CommentLabelConfigRemote
import landaZo.core.data.remote.model.CommentLabelsConfigRemote
import landaZo.core.data.remote.model.CommentLabelsRemote
import landaZo.core.data.remote.model.CommentRemote
import landaZo.core.data.remote.model.ContentRemote
import landaZo.core.data.remote.model.CommunityGuidelinesTitleRemote
import landaZo.core.data.remote.model.CursorRemote
import landaZo.core.data.remote.model.ExtractDataRemote
import landaZo.core.data.remote.model.PostsRemote
import landaZo.core.data.remote.model.ProfileRemote
import landaZo.core.data.remote.model.RankRemote
import landaZo.core.data.remote.model.SSODataRemote
import landaZo.core.data.remote.model.UserMentionRemote
import landaZo.core.data.remote.model.UserRemote
import landaZo.core.data.remote.model.config.AdsWebViewConfigRemote
import landaZo.core.data.remote.model.config.AdsWebViewDataRemote
import landaZo.core.data.remote.model.config.ConfigRemote
import landaZo.core.data.remote.model.config.ConversationConfigRemote
import landaZo.core.data.remote.model.config.ConversationFilterTabMetadataRemote
import landaZo.core.data.remote.model.config.InitRemote
import landaZo.core.data.remote.model.config.MobileSdkRemote
import landaZo.core.data.remote.model.config.ModerationRemote
import landaZo.core.data.remote.model.config.PubmaticConfigRemote
import landaZo.core.data.remote.model.config.RealtimeRemote
import landaZo.core.data.remote.model.config.ReasonsRemote
import landaZo.core.data.remote.model.config.ReportReasonsOptionsRemote
import landaZo.core.data.remote.model.config.ShareButtonStyle
import landaZo.core.data.remote.model.config.SharedConfigRemote
import landaZo.core.data.remote.model.realtime.RealtimeOnlineViewingUsersRemote
import landaZo.core.data.remote.model.realtime.RealtimeUserRemote
import landaZo.core.data.remote.model.responses.CompleteSSORemote
import landaZo.core.data.remote.model.responses.ReadConversationResponse
import landaZo.core.data.remote.model.responses.RealtimeResponse
import landaZo.core.data.remote.model.responses.StartSSORemote
import landaZo.core.domain.appenum.CommentReportType
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.CommentType
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.FilterTabType
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.exceptions.CommentTypeNotSupprotedException
import landaZo.core.domain.exceptions.ContentTypeNotSupportedException
import landaZo.core.domain.model.AbTestVersionData
import landaZo.core.domain.model.AbTestVersions
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.CommunityGuidelinesTitle
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Cursor
import landaZo.core.domain.model.ExtractData
import landaZo.core.domain.model.OnlineViewingUsers
import landaZo.core.domain.model.Post
import landaZo.core.domain.model.PostComment
import landaZo.core.domain.model.PostReply
import landaZo.core.domain.model.PostType
import landaZo.core.domain.model.Profile
import landaZo.core.domain.model.Rank
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.SSOData
import landaZo.core.domain.model.LandaZoConnectFactory
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.User
import landaZo.core.domain.model.UserMention
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.model.config.ConversationConfig
import landaZo.core.domain.model.config.Init
import landaZo.core.domain.model.config.MobileSdk
import landaZo.core.domain.model.config.Moderation
import landaZo.core.domain.model.config.PubmaticConfig
import landaZo.core.domain.model.config.RealtimeConfig
import landaZo.core.domain.model.config.Reasons
import landaZo.core.domain.model.config.ReportReasonsOptions
import landaZo.core.domain.model.config.SharedConfig

internal object RemoteMapper {

    /**
     * The same id string is used both as the tab id and as the key that FilterTabType.fromValue
     * resolves into the tab type. Label, count and sortOptions are passed through unchanged.
     */
    fun ConversationFilterTabMetadataRemote.toDomain(): Tab {
        return Tab.ConversationFilter(
            id = id,
            type = FilterTabType.fromValue(id),
            label = label,
            count = count,
            sortOptions = sortOptions
        )
    }

    /**
     * Items of a type the app does not know are left out, so a comment still shows what it can.
     */
    fun List<ContentRemote>.toDomain(): List<Content> {
        // mapNotNull keeps the server order and drops only the entries for which the block below
        // returns null. An empty input gives an empty list. Exceptions other than
        // ContentTypeNotSupportedException still propagate to the caller.
        return mapNotNull { content ->
            try {
                // The catch below expects the ContentTypeNotSupportedException to come from the
                // type lookup. Every other field is copied as is.
                Content(
                    id = content.id,
                    type = ContentType.getContentType(content.type),
                    text = content.text,
                    title = content.title,
                    description = content.description,
                    url = content.url,
                    previewUrl = content.previewUrl,
                    thumbnailUrl = content.thumbnailUrl,
                    imageId = content.imageId,
                    originalUrl = content.originalUrl,
                    originalWidth = content.originalWidth,
                    originalHeight = content.originalHeight,
                    previewWidth = content.previewWidth,
                    previewHeight = content.previewHeight,
                    userId = content.userId,
                    displayName = content.displayName
                )
            } catch (e: ContentTypeNotSupportedException) {
                // Returning null is what makes mapNotNull skip the item. For example, content of
                // types text, unsupported and image yields two Content entries.
                null
            }
        }
    }

    /**
     * Copies the five mention fields one to one, with no defaults and no lookups.
     */
    fun UserMentionRemote.toDomain(): UserMention {
        return UserMention(
            id = id,
            displayName = displayName,
            userName = userName,
            imageId = imageId,
            isOnline = isOnline
        )
    }


    /**
     * Walks the comment tree depth-first. It writes each comment into map under its id, then
     * recurses into that comment's replies, so top-level comments and every nested reply end up
     * side by side in one flat map. A later comment with an id already present overwrites the
     * earlier entry. The recursion goes as deep as the reply nesting.
     */
    private fun putCommentsById(comments: List<CommentRemote>, map: MutableMap<String, Comment>) {
        comments.forEach { commentRemote ->
            try {
                map[commentRemote.id] = CommentMapper.toDomain(commentRemote)
            } catch (ex: CommentTypeNotSupprotedException) {
                // Leaving early also skips the recursion below, so an unsupported comment hides
                // its whole subtree. Example: top-level A (supported) has reply B (unsupported),
                // and B has reply C (supported); the map ends up holding only A.
                return@forEach
            }
            // Null replies mark a leaf. An empty list recurses once and adds nothing.
            commentRemote.replies?.let {
                putCommentsById(it, map)
            }
        }
    }

    /**
     * Returns a fresh map filled by putCommentsById. ConversationMapper copies it once more with
     * toMutableMap before storing it.
     */
    private fun mapCommentsById(comments: List<CommentRemote>): Map<String, Comment> {
        return mutableMapOf<String, Comment>().also {
            putCommentsById(comments, it)
        }
    }

    object AdsWebViewDataMapper {
        fun toDomain(adsWebViewDataRemote: AdsWebViewDataRemote?): AdsWebViewData? {

            // A missing slot maps to null, so each of the four ad slots in AdsWebViewConfigMapper
            // can be absent on its own without failing the config.
            if (adsWebViewDataRemote == null) return null

            return AdsWebViewData(
                url = adsWebViewDataRemote.url,
                html = adsWebViewDataRemote.html,
                displayMode = adsWebViewDataRemote.displayMode
            )
        }
    }

    object AdsWebViewConfigMapper {
        fun toDomain(adsWebViewConfigRemote: AdsWebViewConfigRemote): AdsWebViewConfig {
            // Each slot is mapped separately, so any mix of present and absent slots is kept
            // exactly as received.
            return AdsWebViewConfig(
                adsWebViewA = AdsWebViewDataMapper.toDomain(adsWebViewConfigRemote.adsWebViewA),
                adsWebViewB = AdsWebViewDataMapper.toDomain(adsWebViewConfigRemote.adsWebViewB),
                adsWebViewC = AdsWebViewDataMapper.toDomain(adsWebViewConfigRemote.adsWebViewC),
                adsWebViewD = AdsWebViewDataMapper.toDomain(adsWebViewConfigRemote.adsWebViewD)
            )
        }
    }


    object CommentLabelsMapper {
        fun toDomain(commentLabelsRemote: CommentLabelsRemote): CommentLabels {
            // Copies the label section and its ids unchanged.
            return CommentLabels(
                section = commentLabelsRemote.section,
                ids = commentLabelsRemote.ids
            )
        }
    }

    object AuthMapper {
        /**
         * Maps the start-SSO reply, passing codeA, autoComplete and success through unchanged.
         */
        fun codeAToDomain(startSSORemote: StartSSORemote): StartSSOResponse {
            return StartSSOResponse(
                autoComplete = startSSORemote.autoComplete,
                codeA = startSSORemote.codeA,
                success = startSSORemote.success
            )
        }

        /**
         * Maps the complete-SSO reply. Only the id is kept from the nested user object; the rest
         * of that user is not carried over.
         */
        fun codeBToDomain(completeSSORemote: CompleteSSORemote): CompleteSSOResponse {
            return CompleteSSOResponse(
                autoComplete = completeSSORemote.autoComplete,
                networkId = completeSSORemote.networkId,
                success = completeSSORemote.success,
                token = completeSSORemote.token,
                userId = completeSSORemote.user.id
            )
        }
    }

    object CommunityGuidelinesTitleMapper {
        fun toDomain(communityGuidelinesTitleRemote: CommunityGuidelinesTitleRemote): CommunityGuidelinesTitle {
            // Wraps only the html string; nothing is parsed or changed here.
            return CommunityGuidelinesTitle(communityGuidelinesTitleRemote.html)
        }
    }

    object ConversationConfigMapper {
        /**
         * Copies the conversation section. The optional community guidelines title and translation
         * overrides are mapped only when present, and every other flag and interval passes through
         * as received.
         */
        fun toDomain(conversationConfigRemote: ConversationConfigRemote): ConversationConfig {
            return ConversationConfig(
                notifyTypingIntervalSec = conversationConfigRemote.notifyTypingIntervalSec,
                communityGuidelinesEnabled = conversationConfigRemote.communityGuidelinesEnabled,
                communityGuidelinesTitle = conversationConfigRemote.communityGuidelinesTitle?.let { CommunityGuidelinesTitleMapper.toDomain(it) },
                disableImageUploadButton = conversationConfigRemote.disableImageUploadButton,
                translationTextOverrides = conversationConfigRemote.translationTextOverrides?.takeIf { overrides ->
                    // Validate all values are Strings
                    overrides.all { (_, languageMap) ->
                        languageMap.all { (_, value) -> value is String }
                    }
                }?.let {
                    // Because of type erasure, this cast is not checked at run time; it relies on
                    // the all-String check just above. If any inner value is not a String, the
                    // whole overrides map becomes null. For example, one numeric value under one
                    // outer key drops the overrides for every key.
                    @Suppress("UNCHECKED_CAST")
                    TranslationTextOverridesMapper.toDomain(it as Map<String, Map<String, String>>)
                },
                disableVoteDown = conversationConfigRemote.disableVoteDown,
                disableVoteUp = conversationConfigRemote.disableVoteUp,
                enableTabs = conversationConfigRemote.enableTabs,
                subscriberBadge = conversationConfigRemote.subscriberBadge,
                disableOnlineDotIndicator = conversationConfigRemote.disableOnlineDotIndicator,
                disableShareComment = conversationConfigRemote.disableShareComment,
                showCommentEditOption = conversationConfigRemote.showCommentEditOption,
                statusFetchRetryCount = conversationConfigRemote.statusFetchRetryCount,
                statusFetchIntervalInMs = conversationConfigRemote.statusFetchIntervalInMs,
                isAppealEnabled = conversationConfigRemote.isAppealEnabled
            )
        }
    }

    object ConversationMapper {
        /**
         * Builds the conversation state from one read response. commentsIds keeps only the
         * top-level ids, in server order. commentsMapper holds those comments plus every nested
         * reply. As a result, a top-level id whose comment type is unsupported stays in
         * commentsIds but has no entry in commentsMapper. tabId is echoed back from the caller.
         */
        fun toDomain(response: ReadConversationResponse, tabId: String?): Conversation {
            // The id list, comment map, users map and reported set are built as mutable
            // collections, so they can be changed in place afterwards. Users keep the response
            // map's keys. A null current user or null extract data stays null. A null
            // reportedComments map becomes an empty set, and only that map's keys are kept.
            return Conversation(
                commentsIds = response.conversation.comments.map { it.id }.toMutableList(),
                commentsMapper = mapCommentsById(response.conversation.comments).toMutableMap(),
                conversationId = response.conversation.conversationId,
                hasNext = response.conversation.hasNext,
                maxDepth = response.conversation.maxDepth,
                messagesCount = response.conversation.messagesCount,
                offset = response.conversation.offset,
                sortBy = response.conversation.sortBy,
                users = response.conversation.users.map { it.key to UserMapper.toDomain(it.value) }.toMap().toMutableMap(),
                currentUser = response.user?.let { UserMapper.toDomain(it) },
                extractData = response.extractData?.let { ExtraDataMapper.toDomain(it) },
                communityQuestion = response.conversation.communityQuestion,
                readOnly = response.conversation.readOnly,
                reportedComments = (response.reportedComments?.keys ?: emptySet()).toMutableSet(),
                tabId = tabId
            )
        }
    }

    object CommentLabelConfigMapper {
        /**
         * Copies one label's id, text, colour and icon settings field for field.
         */
        fun toDomain(labelConfigRemote: CommentLabelConfigRemote): CommentLabelConfig {
            return CommentLabelConfig(
                id = labelConfigRemote.id,
                text = labelConfigRemote.text,
                color = labelConfigRemote.color,
                iconName = labelConfigRemote.iconName,
                iconType = labelConfigRemote.iconType
            )
        }
    }

    object CommentLabelsConfigMapper {
        /**
         * Maps each label config in order and keeps maxSelected and minSelected as given.
         */
        fun toDomain(commentLabelsConfigRemote: CommentLabelsConfigRemote): CommentLabelsConfig {
            return CommentLabelsConfig(
                labelConfigs = commentLabelsConfigRemote.labelConfigs.map { CommentLabelConfigMapper.toDomain(it) },
                guidelineText = commentLabelsConfigRemote.guidelineText,
                maxSelected = commentLabelsConfigRemote.maxSelected,
                minSelected = commentLabelsConfigRemote.minSelected
            )
        }
    }

    object ConfigMapper {
        /**
         * Each section is mapped only when present, so a partial config gives a Config with null
         * for every missing section. lastRefreshedTime is stamped from the device clock at mapping
         * time, not from any server time, so it records when this Config was built.
         */
        fun toDomain(configRemote: ConfigRemote): Config {
            return Config(
                init = configRemote.init?.let { InitMapper.toDomain(it) },
                conversationConfig = configRemote.conversation?.let { ConversationConfigMapper.toDomain(it) },
                realtimeConfig = configRemote.realtime?.let { RealtimeConfigMapper.toDomain(it) },
                mobileSdk = configRemote.mobileSdk?.let { MobileSdkConfigMapper.toDomain(it) },
                moderation = configRemote.moderation?.let { ModerationConfigMapper.toDomain(it) },
                shared = configRemote.shared?.let { SharedConfigMapper.toDomain(it) },
                abTestVersions = configRemote.abTestVersions?.let {
                    // A/B test versions are optional like the other sections; see
                    // AbTestConfigMapper for how duplicates collapse.
                    AbTestConfigMapper.toDomain(it)
                },
                lastRefreshedTime = System.currentTimeMillis()
            )
        }
    }

    object InitMapper {
        fun toDomain(initRemote: InitRemote): Init {
            return Init(
                brandColor = initRemote.brandColor,
                id = initRemote.id,
                mainLanguage = initRemote.mainLanguage,
                monetized = initRemote.monetized,
                name = initRemote.name,
                policyForceRegister = initRemote.policyForceRegister,
                policyAllowGuestsToLike = initRemote.policyAllowGuestsToLike,
                sortBy = initRemote.sortBy,
                websiteUrl = initRemote.websiteUrl,
                connectNetworks = initRemote.connectNetworks?.mapNotNull {
                    // Entries for which getConnectNetwork returns null are dropped, and a null
                    // list becomes an empty list. Example: three entries, one of which the factory
                    // does not recognise, give two networks.
                    LandaZoConnectFactory.getConnectNetwork(it)
                } ?: listOf(),
                ssoEnabled = initRemote.ssoEnabled,
                giphyLevel = initRemote.giphyLevel,
            )
        }
    }

    object MobileSdkConfigMapper {
        fun toDomain(mobileSdkRemote: MobileSdkRemote): MobileSdk {
            // Copies the mobile settings. pubmaticConfig is mapped directly with no null check,
            // unlike adsWebViewConfig. shareButtonStyle is converted from its raw value through
            // ShareButtonStyle's companion valueOf, so how that function treats unknown values
            // decides what reaches the domain model.
            return MobileSdk(
                locale = mobileSdkRemote.locale,
                isRealTimeEnabled = mobileSdkRemote.isRealTimeEnabled,
                isBlitzEnabled = mobileSdkRemote.isBlitzEnabled,
                isTypingEnabled = mobileSdkRemote.isTypingEnabled,
                isProfileEnabled = mobileSdkRemote.isProfileEnabled,
                isNotificationEnabled = mobileSdkRemote.isNotificationEnabled,
                disableInterstitialOnLogin = mobileSdkRemote.disableInterstitialOnLogin,
                configValidationTimeSeconds = mobileSdkRemote.configValidationTimeSeconds,
                openWebWebsiteUrl = mobileSdkRemote.openWebWebsiteUrl,
                openWebPrivacyUrl = mobileSdkRemote.openWebPrivacyUrl,
                openWebTermsUrl = mobileSdkRemote.openWebTermsUrl,
                adsWebViewConfig = mobileSdkRemote.adsWebViewConfig?.let {
                    // When the ads web view config is missing, the domain field is null rather
                    // than an empty config.
                    AdsWebViewConfigMapper.toDomain(
                        it
                    )
                },
                isInterstitialEnabled = mobileSdkRemote.isInterstitialEnabled,
                isPreConversationBannerEnabled = mobileSdkRemote.isPreConversationBannerEnabled,
                appPlayStoreUrl = mobileSdkRemote.appPlayStoreUrl,
                pubmaticConfig = PubmaticConfigMapper.toDomain(mobileSdkRemote.pubmaticConfig),
                isWebAdsEnabled = mobileSdkRemote.isWebAdsEnabled,
                isSocialLoginEnabled = mobileSdkRemote.isSocialLoginEnabled,
                isPostGifEnabled = mobileSdkRemote.isPostGifEnabled,
                disableAdsForSubscribers = mobileSdkRemote.disableAdsForSubscribers,
                shouldShowCommentCounter = mobileSdkRemote.shouldShowCommentCounter,
                commentCounterCharactersLimit = mobileSdkRemote.commentCounterCharactersLimit,
                reportReasonsSupport = mobileSdkRemote.reportReasonsSupport,
                shouldShowReportReasonsCounter = mobileSdkRemote.shouldShowReportReasonsCounter,
                reportReasonsCounterMaxLength = mobileSdkRemote.reportReasonsCounterMaxLength,
                shareButtonStyle = ShareButtonStyle.Companion.valueOf(mobileSdkRemote.shareButtonStyle)
            )
        }
    }

    object PubmaticConfigMapper {
        fun toDomain(pubmaticConfigRemote: PubmaticConfigRemote): PubmaticConfig {
            // Copies the three ad identifiers unchanged.
            return PubmaticConfig(
                pubId = pubmaticConfigRemote.pubId,
                adUnitId = pubmaticConfigRemote.adUnitId,
                profileId = pubmaticConfigRemote.profileId)
        }
    }

    object ModerationConfigMapper {
        fun toDomain(moderationRemote: ModerationRemote): Moderation {
            // Carries over only the blockReportByRegistered flag.
            return Moderation(moderationRemote.blockReportByRegistered)
        }
    }

    object SharedConfigMapper {
        fun toDomain(sharedRemote: SharedConfigRemote): SharedConfig {
            // commentLabelsConfig keeps the remote map's keys and maps each value.
            // reportReasonsOptions stays null when absent; when present it passes through
            // ReportReasonsOptionsMapper, which drops reasons of type NOT_EXIST.
            return SharedConfig(
                commentLabelsEnabled = sharedRemote.commentLabelsEnabled,
                commentLabelsConfig = sharedRemote.commentLabelsConfig.mapValues { (_, value) ->
                    CommentLabelsConfigMapper.toDomain(value)
                },
                voteType = sharedRemote.voteType,
                usePublisherUserProfile = sharedRemote.usePublisherUserProfile,
                reportReasonsOptions = sharedRemote.reportReasonsOptions?.let {
                    ReportReasonsOptionsMapper.toDomain(it)
                },
                reportReasonsMinimumAdditionalTextLength = sharedRemote.reportReasonsMinimumAdditionalTextLength,
                votesPosition = sharedRemote.votesPosition
            )
        }
    }

    internal object TranslationTextOverridesMapper {
        /**
         * Keeps every outer key. Inside each one, it turns only the four known badge keys into
         * TranslationTextOverrides values and drops every other key. Example: {en:
         * {user.badges.admin: Staff, other.key: X}} becomes {en: {USER_BADGES_ADMIN: Staff}}. An
         * outer key whose inner keys are all unknown stays present with an empty map.
         */
        fun toDomain(translationTextOverrides: Map<String, Map<String, String>>): Map<String, Map<TranslationTextOverrides, String>> {
            return translationTextOverrides.mapValues {
                // Pairs are built from the inner map's entries and then collected with toMap. The
                // four string keys map to four different enum values, so no pair overwrites
                // another.
                it.value.mapNotNull {
                    when (it.key) {
                        "user.badges.admin" -> TranslationTextOverrides.USER_BADGES_ADMIN to it.value
                        "user.badges.moderator" -> TranslationTextOverrides.USER_BADGES_MODERATOR to it.value
                        "user.badges.journalist" -> TranslationTextOverrides.USER_BADGES_JOURNALIST to it.value
                        "user.badges.community-moderator" -> TranslationTextOverrides.USER_BADGES_COMMUNITY_MODERATOR to it.value
                        else -> null
                    }
                }.toMap()
            }
        }
    }

    object RankMapper {
        fun toDomain(rankRemote: RankRemote): Rank {
            // Copies the up and down vote counts and the current user's own vote unchanged.
            return Rank(
                rankedByCurrentUser = rankRemote.rankedByCurrentUser,
                ranksDown = rankRemote.ranksDown,
                ranksUp = rankRemote.ranksUp
            )
        }
    }

    object RealtimeMapper {
        /**
         * Reads only the data keyed by conversationId from one realtime poll. Each
         * per-conversation map may be null or may lack that key. Each such case falls back to
         * zero, an empty list, or a viewer count of 0 rather than failing.
         */
        fun toDomain(response: RealtimeResponse, conversationId: String, myUserId: String): RealtimeData {

            // Only the first messagesCount entry for this conversation is read, and a missing or
            // empty list gives 0. Example: [{commentsCount=12, repliesCount=30}, ...] gives 12
            // here and 30 for repliesCount below.
            val messagesCount =
                response.data?.messagesCount?.get(conversationId)?.takeIf { it.isNotEmpty() }
                    ?.let { it.first().commentsCount } ?: 0
            val repliesCount =
                response.data?.messagesCount?.get(conversationId)?.takeIf { it.isNotEmpty() }
                    ?.let { it.first().repliesCount } ?: 0
            // The typing count comes only from the entry whose key, lowercased, equals overall;
            // other keyed entries are ignored. A missing list, no overall entry, or a null count
            // gives 0.
            val typingCount =
                response.data?.typingUsers?.get(conversationId)?.takeIf { it.isNotEmpty() }
                    ?.let {
                        it.firstOrNull { data -> data.key?.lowercase() == "overall" }?.count
                    } ?: 0
            // Gathers the typing users from every entry for this conversation, treating a null
            // users list as empty. The result is null when the conversation has no typing data.
            val flatTypingUsers = response.data?.typingUsers?.get(conversationId)?.flatMap { typingUser -> typingUser.users ?: emptyList() }
            // Takes the current user out of the typing count and never goes below zero. Example:
            // an overall count of 3 with myUserId among the users gives 2. A count of 0 stays 0
            // even if myUserId is listed.
            val typingUsers =
                if (flatTypingUsers?.any { data -> data?.userId == myUserId } == true && (typingCount > 0)) typingCount - 1 else typingCount

                    return RealtimeData(
                updatedMessagesList = (response.data?.updatedMessages?.get(conversationId)
                    .mapOrNotExist { CommentMapper.toDomain(it) } ?: emptyList()),
                onlineUsers = (response.data?.onlineUsers?.get(conversationId)
                    ?.map { UserMapper.toDomain(it) }) ?: emptyList(),
                onlineViewingUsers = response.data?.onlineViewingUsers?.get(conversationId)?.takeIf { it.isNotEmpty() }
                    ?.let { OnlineViewingUsersMapper.toDomain(it.first()) } ?: OnlineViewingUsers(0),
                commentsCount = messagesCount,
                repliesCount = repliesCount,
                typingCount = typingUsers,
                newMessages = (response.data?.newMessages?.get(conversationId)
                    ?.map { CommentMapper.toDomainWithUser(it) })
                    ?: emptyList(),
                nextFetchTime = response.nextFetchTime,
                serverTime = response.serverTime
            )
        }
    }

    object RealtimeConfigMapper {
        fun toDomain(realtimeRemote: RealtimeRemote): RealtimeConfig {
            // Carries over only startTimeoutMilliseconds.
            return RealtimeConfig(realtimeRemote.startTimeoutMilliseconds)
        }
    }

    object ReportReasonsOptionsMapper {
        fun toDomain(reportReasonsOptionsRemote: ReportReasonsOptionsRemote): ReportReasonsOptions {
            // Maps every reason, then drops those whose reportType is CommentReportType.NOT_EXIST;
            // the rest keep their order. Example: three reasons, one of them NOT_EXIST, give
            // options with two reasons.
            val reasons = reportReasonsOptionsRemote.reasons.map { ReasonsMapper.toDomain(it) }
                .filterNot { it.reportType == CommentReportType.NOT_EXIST }
            return ReportReasonsOptions(reasons)
        }
    }

    object ReasonsMapper {
        fun toDomain(reasonsRemote: ReasonsRemote): Reasons {
            // Copies the report type and the flag for whether extra text is required.
            return Reasons(
                reportType = reasonsRemote.reportType,
                requiredAdditionalInfo = reasonsRemote.requiredAdditionalInfo
            )
        }
    }

    object CursorMapper {
        fun toDomain(cursor: CursorRemote): Cursor {
            // This is a positional call, so the order offset, count, hasNext must match Cursor's
            // parameter order. Reordering those parameters would silently swap the values.
            return Cursor(cursor.offset, cursor.count, cursor.hasNext)
        }
    }

    object UserMapper {
        /**
         * Builds a full user from a conversation or auth payload, including role flags and token
         * expiry. SSO data is mapped only when present and is null otherwise.
         */
        fun toDomain(userRemote: UserRemote): User {
            return User(
                displayName = userRemote.displayName,
                id = userRemote.id,
                imageId = userRemote.imageId,
                isAdmin = userRemote.isAdmin,
                isJournalist = userRemote.isJournalist,
                isModerator = userRemote.isModerator,
                isCommunityModerator = userRemote.isCommunityModerator,
                isSuperAdmin = userRemote.isSuperAdmin,
                registered = userRemote.registered,
                userName = userRemote.userName,
                online = userRemote.online,
                tokenExpiration = userRemote.tokenExpiration,
                ssoData = userRemote.ssoData?.let { SSODataMapper.toDomain(it) },
                ssoPrimaryKey = userRemote.ssoPrimaryKey,
                isMuted = userRemote.isMuted
            )
        }
        /**
         * Realtime user payloads carry no role data, so every role flag is set to false, online is
         * fixed to true, and tokenExpiration is null. The id comes from userId. ssoData,
         * ssoPrimaryKey and isMuted are not passed, so User's own defaults apply. In this file,
         * the only caller maps the realtime onlineUsers list.
         */
        fun toDomain(realtimeUserRemote: RealtimeUserRemote): User {
            return User(
                displayName = realtimeUserRemote.displayName,
                id = realtimeUserRemote.userId,
                imageId = realtimeUserRemote.imageId,
                isAdmin = false,
                isJournalist = false,
                isModerator = false,
                isCommunityModerator = false,
                isSuperAdmin = false,
                registered = realtimeUserRemote.registered,
                userName = realtimeUserRemote.userName,
                online = true,
                tokenExpiration = null
            )
        }
    }

    object ExtraDataMapper {
        fun toDomain(extractDataRemote: ExtractDataRemote): ExtractData? {
            // Any exception raised while building ExtractData makes this return null.
            // ConversationMapper then stores a null extractData instead of failing the whole
            // conversation read.
            return try {
                ExtractData(
                    description = extractDataRemote.description,
                    height = extractDataRemote.height,
                    thumbnailUrl = extractDataRemote.thumbnailUrl,
                    title = extractDataRemote.title,
                    url = extractDataRemote.url,
                    width = extractDataRemote.width
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    object SSODataMapper {
        fun toDomain(ssoDataRemote: SSODataRemote): SSOData {
            // Carries over only the subscriber flag.
            return SSOData(ssoDataRemote.isSubscriber)
        }
    }

    object AbTestConfigMapper {
        fun toDomain(abTestVersionsRemote: AbTestVersionsRemote): AbTestVersions {
            return AbTestVersions(
                abTestVersionsData = abTestVersionsRemote.abTestVersionsData.mapTo(LinkedHashSet()) {
                    AbTestVersionData(
                        testName = it.testName,
                        version = it.version
                    )
                }
            )
        }
    }

    object OnlineViewingUsersMapper {
        fun toDomain(data: RealtimeOnlineViewingUsersRemote): OnlineViewingUsers {
            // Keeps only the viewer count. RealtimeMapper uses a count of 0 when no entry exists.
            return OnlineViewingUsers(count = data.count)
        }
    }

    object PostMapper {
        fun toDomain(post: PostsRemote.Items, users: Map<String, UserRemote>): Post? {
            // The post type is read from the first message only. If messages is empty, the index
            // throws, the catch turns that into UNKNOWN, and the function returns null.
            val type: PostType = try {
                // The type text is upper-cased with Locale.ENGLISH so the device locale cannot
                // alter letters, as the Turkish dotless i rule would; for example, comment becomes
                // COMMENT. Any name that is not an enum constant makes valueOf throw, and the
                // catch maps that to UNKNOWN.
                PostType.valueOf(post.data.messages[0].type.uppercase(Locale.ENGLISH))
            } catch (ex: Exception) {
                PostType.UNKNOWN
            }
            // This when is used as an expression with no else, so it covers every PostType value.
            // Adding a value to PostType requires a new branch here.
            return when (type) {
                PostType.UNKNOWN -> {
                    null
                }

                // The comment text is the first content item of type text. With no such item, the
                // text is an empty string rather than null.
                PostType.COMMENT -> {
                    PostComment(
                        type = type,
                        time = post.data.messages[0].time,
                        comment = post.data.messages[0].content.firstOrNull { it.type == "text" }?.text
                            ?: "",
                        articleDescription = post.data.conversation.description,
                        articleImageUrl = post.data.conversation.thumbnailUrl,
                    )
                }

                // A reply also resolves the replied-to user's name from users, using the message's
                // replyTo id. An id missing from users gives a null name.
                PostType.REPLY -> PostReply(
                    type = type,
                    replyToUserName = users[post.data.messages[0].replyTo]?.userName,
                    time = post.data.messages[0].time,
                    comment = post.data.messages[0].content.firstOrNull { it.type == "text" }?.text
                        ?: "",
                    articleDescription = post.data.conversation.description,
                    articleImageUrl = post.data.conversation.thumbnailUrl,
                )
            }
        }
    }

    object NotificationsMapper {
        fun toDomain(notificationRemote: NotificationRemote): Notification {
            // Copies each notification field one to one.
            return Notification(
                entityId = notificationRemote.entityId,
                type = notificationRemote.type,
                conversationId = notificationRemote.conversationId,
                conversationUrl = notificationRemote.conversationUrl,
                userName = notificationRemote.userName,
                articleTitle = notificationRemote.articleTitle,
                userImageLink = notificationRemote.userImageLink,
                commentId = notificationRemote.commentId,
                timestamp = notificationRemote.timestamp,
                isRead = notificationRemote.isRead
            )
        }
    }

    object ProfileMapper {
        fun toDomain(profileRemote: ProfileRemote): Profile {
            // Flattens the profile's base and summary parts: totalComments becomes postsCount and
            // totalLikesReceived becomes likesCount, while every other field comes from base.
            return Profile(
                name = profileRemote.base.displayName,
                imageId = profileRemote.base.imageId,
                postsCount = profileRemote.summary.totalComments,
                likesCount = profileRemote.summary.totalLikesReceived,
                score = profileRemote.base.score,
                followed = profileRemote.base.followed,
                registered = profileRemote.base.registered,
                `private` = profileRemote.base.privateProfile,
                online = profileRemote.base.isOnline
            )
        }
    }

    object CommentMapper {
        /**
         * Builds one comment without its author. A null edited or published becomes false, and
         * null tags become an empty set. Labels are mapped only when additionalData holds them.
         */
        fun toDomain(commentRemote: CommentRemote): Comment {
            return Comment(
                commentType = CommentType.from(commentRemote.content),
                content = commentRemote.content.toDomain(),
                deleted = commentRemote.deleted,
                depth = commentRemote.depth,
                edited = commentRemote.edited ?: false,
                hasNext = commentRemote.hasNext,
                id = commentRemote.id,
                offset = commentRemote.offset,
                parentId = commentRemote.parentId,
                rank = commentRemote.rank?.let { RankMapper.toDomain(it) },
                repliesIds = commentRemote.replies?.map {
                    // Each reply is fully mapped only to read its id, and that mapping recurses
                    // through the reply's own replies. Replies that throw
                    // CommentTypeNotSupprotedException are left out of repliesIds, and null
                    // replies give an empty list. The mapped reply objects are discarded here;
                    // putCommentsById stores them separately. During a conversation read, a reply
                    // k levels deep is therefore built k+1 times.
                    try {
                        toDomain(it).id
                    } catch (ex: CommentTypeNotSupprotedException) {
                        null
                    }
                }?.filterNotNull()?.toMutableList() ?: mutableListOf(),
                repliesCount = commentRemote.repliesCount,
                totalRepliesCount = commentRemote.totalRepliesCount,
                rootComment = commentRemote.rootComment,
                status = CommentStatus.getCommentStatus(commentRemote.status),
                tags = commentRemote.tags ?: emptySet(),
                time = commentRemote.time,
                userId = commentRemote.userId,
                writtenAt = commentRemote.writtenAt,
                published = commentRemote.published ?: false,
                labels = commentRemote.additionalData?.labels?.let { CommentLabelsMapper.toDomain(it) },
                strictMode = commentRemote.strictMode
            )
        }

        /**
         * In this file it is used for realtime newMessages. The author is looked up by userId in
         * the comment's own users map, and an author missing from that map leaves commentUser
         * null. commentType and strictMode are not passed, so Comment's defaults apply. A null
         * replies list gives null repliesIds rather than an empty list.
         */
        fun toDomainWithUser(commentRemote: CommentRemote): Comment {
            val user = commentRemote.users[commentRemote.userId]
            return Comment(
                content = commentRemote.content.toDomain(),
                deleted = commentRemote.deleted,
                depth = commentRemote.depth,
                edited = commentRemote.edited ?: false,
                hasNext = commentRemote.hasNext,
                id = commentRemote.id,
                offset = commentRemote.offset,
                parentId = commentRemote.parentId,
                rank = commentRemote.rank?.let { RankMapper.toDomain(it) },
                repliesIds = commentRemote.replies.mapOrNotExist { toDomain(it).id }?.toMutableList(),
                repliesCount = commentRemote.repliesCount,
                totalRepliesCount = commentRemote.totalRepliesCount,
                rootComment = commentRemote.rootComment,
                status = CommentStatus.getCommentStatus(commentRemote.status),
                tags = commentRemote.tags ?: emptySet(),
                time = commentRemote.time,
                userId = commentRemote.userId,
                writtenAt = commentRemote.writtenAt,
                published = commentRemote.published ?: false,
                commentUser = user?.let { UserMapper.toDomain(it) },
                labels = commentRemote.additionalData?.labels?.let { CommentLabelsMapper.toDomain(it) }
            )
        }
    }

}

/**
 * A null list gives null, not an empty list, so callers add their own fallback, such as emptyList
 * in RealtimeMapper. Items for which mapper throws CommentTypeNotSupprotedException or returns
 * null are dropped, and other exceptions propagate. Example: [supported, unsupported, supported]
 * gives two results.
 */
private inline fun <T, R> List<T>?.mapOrNotExist(mapper: (T) -> R?): List<R>? {
    return this?.mapNotNull { item ->
        try {
            mapper(item)
        } catch (ex: CommentTypeNotSupprotedException) {
            null
        }
    }
}
