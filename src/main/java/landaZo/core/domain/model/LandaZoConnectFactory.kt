package landaZo.core.domain.model

import java.util.Locale

/** Turns a config's network name into its sign-in; unknown names give null. */
internal object LandaZoConnectFactory {
    fun getConnectNetwork(type: String): LandaZoConnect? =
        when (type.uppercase(Locale.ENGLISH)) {
            LandaZoConnectType.FACEBOOK.name -> FacebookConnect()
            LandaZoConnectType.TWITTER.name -> TwitterConnect()
            LandaZoConnectType.GOOGLE.name -> GoogleConnect()
            else -> null
        }
}
