/*
 * Groups matches under one date string that may be null.
 */
package com.jalnoto.ppbukraine.model

data class Event(val date: String?, val matches: List<Match>)
