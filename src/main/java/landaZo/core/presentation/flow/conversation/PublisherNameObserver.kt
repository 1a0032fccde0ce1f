/*
 * Gives the publisher name to the adapter, when one exists, then sets up the fragment's spot name
 * with the same name.
 */
package landaZo.core.presentation.flow.conversation

internal class PublisherNameObserver(private val fragment: ConversationFragment) :
    (String) -> Unit {
    override fun invoke(publisherName: String) {
        fragment.adapter?.addPublisherName(
            publisherName
        )
        fragment.setupSpotName(publisherName)
    }
}
