/*
 * Holds the single required "title" argument of the international screen and converts it to and
 * from a Bundle under the key "title".
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class InternationalFragmentArgs(
  val title: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InternationalFragmentArgs {
      bundle.setClassLoader(InternationalFragmentArgs::class.java.classLoader)
      // A missing key and an explicit null both fail, so any instance this returns has a non-null
      // title; for example, a bundle with title "World" gives InternationalFragmentArgs("World").
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return InternationalFragmentArgs(__title)
    }
  }
}
