package landaZo.core.domain.viewmodels

/** What a comment row tells its view model; nothing so far. */
internal interface CommentViewModelingInputs
