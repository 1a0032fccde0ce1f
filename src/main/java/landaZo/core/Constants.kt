/*
 * Holds the compile-time values shared across the module: the base URLs and path fragments for the
 * gateway and image hosts, HTTP header names, paging and nesting limits for comment threads,
 * ranking action strings, and build flavor, environment, ads and timeout settings. Most entries
 * are internal. Only the conversation id, the theme extra key, the flavor and environment names,
 * the ads test name and the permission list are visible outside the module.
 */
package landaZo.core

import android.Manifest

object Constants {

    /**
     * Each base URL and path fragment here ends with a slash, so they can be joined by plain
     * string concatenation without adding separators.
     */
    internal const val BASE_URL = "https://mobile-gw.example/"

    internal const val BASE_CLOUDINARY_URL = "https://images.example/image/upload/"

    internal const val CDN_BASE_URL = "https://static-cdn.example/production/"

    internal const val CLOUDINARY_API_KEY = "YOUR_CLOUDINARY_API_KEY"

    internal const val CLOUDINARY_ICON_PREFIX = "f_png/"

    internal const val FONT_AWESOME_PATH = "font-awesome/"

    internal const val ICONS_PATH = "icons/"

    internal const val FONT_AWESOME_VERSION_PATH = "v5.15.2/"

    internal const val AVATAR_URL = "avatars/"

    internal const val CUSTOM_PATH = "custom/"

    internal const val RETRY_TIMES = 3

    internal const val GW_VERSION = "v1.0.0"

    const val DEFAULT_CONVERSATION_ID = "default"

    const val EXTRA_THEME_PARAMS = "extra_theme_params"

    //Headers
    internal const val USER_AGENT_HEADER = "User-Agent"
    internal const val SPOT_HEADER = "x-spot-id"
    internal const val POST_HEADER = "x-post-id"
    internal const val PLATFORM_HEADER = "x-platform"
    internal const val AUTHORIZATION_HEADER = "authorization"
    internal const val OPENWEB_TOKEN_HEADER = "x-openweb-token"
    internal const val PLATFORM_VERSION_HEADER = "x-platform-version"
    internal const val SDK_VERSION_HEADER = "x-sdk-version"
    internal const val MOBILE_GW_VERSION_HEADER = "x-moblie-gw-version"
    internal const val GUID_HEADER = "x-guid"
    internal const val PAGE_VIEW_ID_HEADER = "x-landazo-page-view-id"
    internal const val PUBLISHER_APP_VERSION_HEADER = "x-app-version"
    internal const val PUBLISHER_APP_SCHEME_HEADER = "x-app-scheme"

    internal const val IMAGE_LOADING_OPACITY = 0.4f

    internal const val IMAGE_MAX_HEIGHT = 180

    // comment thread configuration
    internal const val COUNT_COMMENTS_ON_PAGE = 16
    internal const val COMMENT_DEPTH = 2
    internal const val COUNT_REPLIES_ON_PAGE_COMPACT = 5
    internal const val REPLY_DEPTH = 1

    // values ranking
    internal const val RANK_LIKE_TOGGLE = "toggle-like"
    internal const val RANK_LIKE = "like"
    internal const val RANK_DISLIKE_TOGGLE = "toggle-dislike"
    internal const val RANK_DISLIKE = "dislike"

    //Build flavors
    const val BUILD_TEST_FLAVOR = "internal"

    //Environment
    const val PRODUCTION = "Production"
    const val STAGING = "Staging"

    //Ads
    const val WEB_VIEW_ADS_AB_TEST_NAME = "56"

    /**
     * Both are Long, so multiplying them (30 * 1000 = 30000) stays in Long arithmetic.
     */
    internal const val TIMEOUT = 30L
    internal const val MILLIS_IN_ONE_SECOND = 1000L

    /**
     * This is a plain val rather than const, because const allows only primitives and String; the
     * list is built when the object is first initialised.
     */
    val NEEDED_PERMISSIONS_FOR_IMAGE = listOf(Manifest.permission.CAMERA)
}
