/*
 * Lists the kinds of rated content, each pairing a string value with a numeric id, and is
 * Parcelable so a kind can be passed inside a Bundle or Intent. The companion's toTargetType turns
 * a numeric id back into its constant.
 */
package com.yahoo.mobile.client.android.ratingview.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class TargetType(val value: String, val id: Int) : Parcelable {
    UNKNOW("unknow", -1),
    YOUCARD("youcard", 2000),
    STORY("story", 2001),
    CA_VIDEO("cavideo", 2002),
    SLIDE_SHOW("slideshow", 2003),
    OUTLINK("outlink", 2004),
    TEXT("text", 2005),
    IMAGES("images", 2006),
    SMART_LINK("smartlink", 2007),
    POLL("poll", 2008),
    PK("pk", 2009),
    RAFFLE_EVENT("raffle-event", 2010),
    QUIZ("quiz", 2011),
    APTITUDE("aptitude", 2012);

    companion object {
        /**
         * Maps ids with literal cases rather than reading each constant's id field, so a new
         * constant needs a case here too. Any id not listed, such as -1 or 1999, returns UNKNOW.
         */
        fun toTargetType(id: Int): TargetType {
            return when (id) {
                2000 -> YOUCARD
                2001 -> STORY
                2002 -> CA_VIDEO
                2003 -> SLIDE_SHOW
                2004 -> OUTLINK
                2005 -> TEXT
                2006 -> IMAGES
                2007 -> SMART_LINK
                2008 -> POLL
                2009 -> PK
                2010 -> RAFFLE_EVENT
                2011 -> QUIZ
                2012 -> APTITUDE
                else -> UNKNOW
            }
        }
    }
}
