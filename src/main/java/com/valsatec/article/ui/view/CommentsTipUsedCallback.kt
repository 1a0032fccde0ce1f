package com.valsatec.article.ui.view

/** Callback containing the action to take when the comments tip is used */
private class CommentsTipUsedCallback(val articleView: ArticleView) : () -> Unit {
    /**
     * Lets the tip handler be passed anywhere a plain () -> Unit is expected.
     */
    override fun invoke() {
        articleView.markCommentsTipUsed()
    }
}
