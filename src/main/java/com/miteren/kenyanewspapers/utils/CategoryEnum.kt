/*
 * Names the news categories: world, five regions plus Africa, agencies, sites and a default group.
 */
package com.miteren.kenyanewspapers.utils

enum class CategoryEnum {
    WORLD,
    NORTH_AMERICA,
    LATIN_AMERICA,
    EUROPE,
    OCEANIA,
    AFRICA,
    ASIA,
    NEWS_AGENCY,
    NEWS_SITE,
    DEFAULT;

    /**
     * Each constant returns its own name spelled exactly, e.g. NEWS_AGENCY gives "NEWS_AGENCY".
     */
    override fun toString(): String {
        return when (this) {
            WORLD -> "WORLD"
            NORTH_AMERICA -> "NORTH_AMERICA"
            LATIN_AMERICA -> "LATIN_AMERICA"
            EUROPE -> "EUROPE"
            OCEANIA -> "OCEANIA"
            AFRICA -> "AFRICA"
            ASIA -> "ASIA"
            NEWS_AGENCY -> "NEWS_AGENCY"
            NEWS_SITE -> "NEWS_SITE"
            DEFAULT -> "DEFAULT"
        }
    }
}
