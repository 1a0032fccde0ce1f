package landaZo.core.domain.model

/** Where a banner goes; its value is the ad tag's component in the ad config. */
enum class AdTagComponent(val value: String) {
    PRE_CONV_BANNER("sdk_pre_conversation_banner"),
    FULL_CONV_BANNER("sdk_full_conversation_banner"),
}
