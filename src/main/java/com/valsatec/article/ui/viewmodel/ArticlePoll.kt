/*
 * Holds a poll's id, empty by default, shown in toString.
 */
package com.valsatec.article.ui.viewmodel

data class ArticlePoll(val id: String = "") {
    override fun toString(): String {
        return "ArticlePoll(id=${this.id})"
    }
}
