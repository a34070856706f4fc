/*
 * Holds a country's display name and code, both possibly null.
 */
package com.jalnoto.ppbukraine.model

data class Country(val name: String?, val code: String?)
