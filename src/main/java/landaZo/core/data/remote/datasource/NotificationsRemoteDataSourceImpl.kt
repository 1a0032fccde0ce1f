package landaZo.core.data.remote.datasource

import java.util.UUID

import javax.inject.Inject

import landaZo.core.data.api.service.NotificationsService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.data.source.notifications.NotificationsDataSourceContract
import landaZo.core.domain.model.Notification

/**
 * Remote side of the notifications contract. All network access goes through the injected
 * NotificationsService.
 */
internal class NotificationsRemoteDataSourceImpl @Inject constructor(
        private val notificationsService: NotificationsService) : NotificationsDataSourceContract.Remote {

    /**
     * An empty remote list maps to an empty result and does not trigger the sample list. Only a
     * thrown exception does that.
     */
    override suspend fun readNotifications(postId: String, notificationRequest: ReadNotificationRequest): List<Notification> {
        // The try covers both the network call and the mapping, so a failure in either gives the
        // sample list and nothing is thrown to the caller. The sample items get a fresh random
        // uniqueId on every call, so their ids never match between calls. Their replyCreatedAt is
        // 1582115866000 / 1000 = 1582115866, a milliseconds value reduced to seconds by integer
        // division.
        return try {
            // Suspends until the call completes. A failed call surfaces here as an exception and
            // is handled by the catch below.
            val response = notificationsService.getNotifications(postId)
            // Produces one domain Notification per remote item, in the response's order.
            response.notifications.map {
                RemoteMapper.NotificationsMapper.toDomain(it)
            }
        } catch (e: Exception) {
            // On failure, sample notifications are returned instead of the remote ones
            return listOf(
                Notification(
                    entityId = UUID.randomUUID().toString(),
                    type = "replied-your-message",
                    conversationId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A20c1ffb1-dfb9-5ed3-b60f-d32bc48cd5b",
                    conversationUrl = "https://news.example/world/thieves-steal-1-1-billion-priceless-jewels-dresden-museum-heist",
                    userName = "StreetKing",
                    articleTitle = "South Carolina girl, 6, vanishes after getting off school bus",
                    userImageLink = "p/u/tuioe6qzetirue5ij0n",
                    commentId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3Ae8013d9b-60d8-5a56-97f3-112f8cd479b7_c_vhdSht_r_fDCCh4",
                    timestamp = 1582115866000 / 1000,
                    isRead = false
                ),

                Notification(
                    entityId = UUID.randomUUID().toString(),
                    type = "replied-your-message",
                    conversationId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A20c1ffb1-dfb9-5ed3-b60f-d32bc48cd5b",
                    conversationUrl = "https://news.example/world/thieves-steal-1-1-billion-priceless-jewels-dresden-museum-heist",
                    userName = "RedUmbrella",
                    articleTitle = "Lindsey Graham says 'arrogant' Comey did more damage to FBI than J. Edgar Hoover, wants Rosenstein to testify",
                    userImageLink = "#Red-Umbrella",
                    commentId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A0aadff19-7be4-5f66-8004-be9ed469d010_c_wPC8wc",
                    timestamp = 1582115866000 / 1000,
                    isRead = false
                ),

                Notification(
                    entityId = UUID.randomUUID().toString(),
                    type = "replied-your-message",
                    conversationId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A20c1ffb1-dfb9-5ed3-b60f-d32bc48cd5b",
                    conversationUrl = "https://news.example/world/thieves-steal-1-1-billion-priceless-jewels-dresden-museum-heist",
                    userName = "CyanSeahorse",
                    articleTitle = "FISA report drop could scramble Trump impeachment effort",
                    userImageLink = "#Cyan-Seahorse",
                    commentId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A027b554c-3bae-5aee-9292-bd862b2af199_c_7swuMk_r_O4jclS",
                    timestamp = 1582115866000 / 1000,
                    isRead = false
                ),

                Notification(
                    entityId = UUID.randomUUID().toString(),
                    type = "replied-your-message",
                    conversationId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A20c1ffb1-dfb9-5ed3-b60f-d32bc48cd5b",
                    conversationUrl = "https://news.example/world/thieves-steal-1-1-billion-priceless-jewels-dresden-museum-heist",
                    userName = "PurpleFan",
                    articleTitle = "Alito pens fiery dissent after court declines to hear dispute between climate professor, National Review",
                    userImageLink = "#Purple-Fan",
                    commentId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3Afdba5db8-618a-5b5f-b60c-0fb656d7c1c5_c_vchLoo_r_waZFSl",
                    timestamp = 1582115866000 / 1000,
                    isRead = false
                ),

                Notification(
                    entityId = UUID.randomUUID().toString(),
                    type = "replied-your-message",
                    conversationId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A20c1ffb1-dfb9-5ed3-b60f-d32bc48cd5b",
                    conversationUrl = "https://news.example/world/thieves-steal-1-1-billion-priceless-jewels-dresden-museum-heist",
                    userName = "OlivePizza",
                    articleTitle = "Dresden museum heist thieves steal \$1.1 billion in ‘priceless’ jewels",
                    userImageLink = "#Olive-Pizza",
                    commentId = "sp_SPOTID_urn\$3Auri\$3Abase64\$3A83f77bc2-9a89-5581-b63e-c142fddc5eb0_c_rCBIQl",
                    timestamp = 1582115866000 / 1000,
                    isRead = false
                )
            )
        }
    }

    /**
     * Unlike readNotifications there is no catch here, so any failure of the call propagates to
     * the caller.
     */
    override suspend fun markNotificationAsRead(postId: String, request: MarkAsReadNotoficationRequest) {
        notificationsService.markNotificationAsRead(postId, request)
    }
}
