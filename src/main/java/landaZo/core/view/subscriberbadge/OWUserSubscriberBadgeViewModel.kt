/*
 * Turns a user and a badge configuration into streams that a badge view observes: subscriber
 * status, badge image URL and icon color. The user enters through a private behavior subject,
 * filled once from the constructor. Subscriber status and URL are derived from that subject, so
 * each new subscriber recomputes them from the latest user. The icon color comes only from
 * configure, and its subject keeps the last value for later subscribers.
 */
package landaZo.core.view.subscriberbadge

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject

import landaZo.core.domain.model.OWSubscriberBadgeConfiguration
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.SubscriberBadgeService
import landaZo.core.utils.SubscriberBadgeServicing
import landaZo.core.utils.rx.Wrapper
import landaZo.core.utils.rx.unwrap
import landaZo.core.utils.rx.unwrapOptional

internal class OWUserSubscriberBadgeViewModel(
    initialUser: User?,
    subscriberBadgeConfiguration: Config?,
    subscriberBadgeService: SubscriberBadgeServicing = SubscriberBadgeService(),
) : OWUserSubscriberBadgeViewModeling, OWUserSubscriberBadgeViewModelingInputs,
    OWUserSubscriberBadgeViewModelingOutputs {
    private val config: Config? = subscriberBadgeConfiguration
    private val badgeService: SubscriberBadgeServicing = subscriberBadgeService

    /**
     * Both point at this object, which implements the input and output interfaces itself.
     */
    override val inputs: OWUserSubscriberBadgeViewModel = this
    override val outputs: OWUserSubscriberBadgeViewModel = this

    private val iconColorSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val iconColorStream: Observable<Int> = iconColorSubject.hide()

    override val iconColor: Observable<Int>
        get() = iconColorStream

    override val isSubscriber: Observable<Boolean>

    override val imageURL: Observable<String>

    init {
        val currentUserSubject = BehaviorSubject.create<Wrapper<User>>()
        val userStream = currentUserSubject.unwrap().hide()
        isSubscriber =
            userStream.map(SubscriberMapper)

        // Only true statuses pass the filter, so non-subscribers never get a URL. For subscribers,
        // the badge entry is read from the conversation section of the config and turned into a
        // URL by the badge service.
        imageURL =
            isSubscriber.filter(
                SubscriberPredicate
            ).map(object : Function<Boolean, Optional<OWSubscriberBadgeConfiguration>> {
                override fun apply(o: Boolean): Optional<OWSubscriberBadgeConfiguration> {
                    return Optional.ofNullable(config?.conversationConfig?.subscriberBadge)
                }

            }).unwrapOptional()
                .map(object : Function<OWSubscriberBadgeConfiguration, String> {
                    override fun apply(o: OWSubscriberBadgeConfiguration): String {
                        val it = o
                        return badgeService.badgeImageURL(it)
                    }
                })

        // With a null initial user the subject stays empty, so isSubscriber and imageURL never
        // emit and the view keeps the badge hidden.
        initialUser?.let {
            currentUserSubject.onNext(Wrapper(it))
        }

    }

    override fun configure(iconColor: Int) {
        iconColorSubject.onNext(iconColor)
    }

    object SubscriberMapper : Function<User, Boolean> {
        override fun apply(t: User): Boolean {
            // A user with no sso data, or with a null flag, counts as not subscribed.
            return t?.ssoData?.isSubscriber ?: false
        }
    }

    object SubscriberPredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }

    }
}
