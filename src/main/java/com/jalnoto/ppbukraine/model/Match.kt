/*
 * One match: date, both countries, stadium and score; strings nullable.
 */
package com.jalnoto.ppbukraine.model

data class Match(
    val date: String?,
    val leftCountry: Country,
    val rightCountry: Country,
    val stadium: String?,
    val score: String?
)
