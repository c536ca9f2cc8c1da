/*
 * Carries the four navigation arguments for NewspaperFragment and converts them to and from a
 * Bundle. toBundle writes the keys "category", "title", "favorite" and "sorted_by", which are the
 * keys fromBundle reads, so a round trip returns equal values. fromBundle throws
 * IllegalArgumentException for a missing or null category or title, and for a missing sorted_by
 * key.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewspaperFragmentArgs(
  val category: String,
  val title: String,
  val favorite: Boolean = false,
  val sortedBy: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("category", this.category)
    result.putString("title", this.title)
    result.putBoolean("favorite", this.favorite)
    result.putString("sorted_by", this.sortedBy)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): com.miteren.kenyanewspapers.ui.NewspaperFragmentArgs {
      // The class loader is set before any values are read from the bundle.
      bundle.setClassLoader(com.miteren.kenyanewspapers.ui.NewspaperFragmentArgs::class.java.classLoader)
      val __category : String?
      if (bundle.containsKey("category")) {
        __category = bundle.getString("category")
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // A missing favorite key falls back to false rather than failing.
      val __favorite : Boolean
      if (bundle.containsKey("favorite")) {
        __favorite = bundle.getBoolean("favorite")
      } else {
        __favorite = false
      }
      // The key must be present, but its value may be null; NewspaperFragment treats null as
      // unsorted.
      val __sorted_by : String?
      if (bundle.containsKey("sorted_by")) {
        __sorted_by = bundle.getString("sorted_by")
      } else {
        throw IllegalArgumentException("Required argument \"sorted_by\" is missing and does not have an android:defaultValue")
      }
      return NewspaperFragmentArgs(__category, __title, __favorite, __sorted_by)
    }
  }
}
