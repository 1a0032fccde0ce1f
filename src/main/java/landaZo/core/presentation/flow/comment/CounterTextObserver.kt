package landaZo.core.presentation.flow.comment

// character counter text
private class CounterTextObserver(private val fragment: CommentCreationFragment) : (String?) -> Unit {

    override operator fun invoke(termsLabel: String?) {
        // A null label clears the counter rather than leaving old text.
        fragment.binding.landazoCoreCounter.text = termsLabel
    }

}
