package landaZo.common.api.model.settings.commentcreation.comment

/** What the host's accessory view may ask of the comment box. */
interface OWAccessoryViewManager {
    fun request(request: OWCommentCreationRequestOption)
}
