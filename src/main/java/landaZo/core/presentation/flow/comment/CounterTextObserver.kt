package landaZo.core.presentation.flow.comment

// character counter text
private class CounterTextObserver(private val fragment: CommentCreationFragment) : (String?) -> Unit {

    override operator fun invoke(counterText: String?) {
        // A null text clears the counter rather than leaving old text.
        fragment.binding.landazoCoreCounter.text = counterText
    }

}
