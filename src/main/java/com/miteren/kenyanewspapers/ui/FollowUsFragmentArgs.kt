/*
 * Carries the follow-us screen's single required "title" argument. toBundle writes it into a
 * Bundle for navigation, and fromBundle reads it back as a typed value.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowUsFragmentArgs(
        val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowUsFragmentArgs {
            bundle.classLoader = FollowUsFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException. For
            // example, a bundle containing "title" mapped to null is rejected even though the key
            // exists.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return FollowUsFragmentArgs(__title)
        }
    }
}
