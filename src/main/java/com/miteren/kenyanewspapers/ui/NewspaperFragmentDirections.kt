/*
 * Builds the NavDirections objects for the navigation actions that leave the newspaper screen.
 * Each one pairs an action id with a Bundle of arguments. Callers go through the companion factory
 * functions. The private data classes behind those functions only hold the values and build the
 * Bundle when getArguments is called.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miteren.kenyanewspapers.R
import com.miteren.kenyanewspapers.models.Newspaper
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its companion factories are
 * used.
 */
class NewspaperFragmentDirections private constructor() {
  private data class ActionNewspaperFragmentToWebviewFragment(
    val newspaper: Newspaper
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_newspaperFragment_to_webviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check runs at getArguments time, not when the direction is created. Parcelable is
      // tried first, so a type implementing both interfaces is stored as Parcelable. A type
      // implementing neither makes this call throw.
      if (Parcelable::class.java.isAssignableFrom(Newspaper::class.java)) {
        result.putParcelable("newspaper", this.newspaper as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Newspaper::class.java)) {
        result.putSerializable("newspaper", this.newspaper as Serializable)
      } else {
        throw UnsupportedOperationException(Newspaper::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionNewspaperFragmentToInternationalFragment(
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_newspaperFragment_to_internationalFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Targets the newspaper screen itself, so it reopens that screen with a new category, title,
   * favourite flag and sort value.
   */
  private data class ActionNewspaperFragmentSelf(
    val category: String,
    val title: String,
    val favorite: Boolean = false,
    val sortedBy: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_newspaperFragment_self

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("category", this.category)
      result.putString("title", this.title)
      result.putBoolean("favorite", this.favorite)
      // The key is "sorted_by", not the property name, so the receiving side must read this key. A
      // null sortedBy is stored as a null string.
      result.putString("sorted_by", this.sortedBy)
      return result
    }
  }

  companion object {
    /**
     * Carries no arguments, only the action id.
     */
    fun actionNewspaperFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newspaperFragment_to_homeFragment)

    fun actionNewspaperFragmentToWebviewFragment(newspaper: Newspaper): NavDirections =
        ActionNewspaperFragmentToWebviewFragment(newspaper)

    fun actionNewspaperFragmentToInternationalFragment(title: String): NavDirections =
        ActionNewspaperFragmentToInternationalFragment(title)

    /**
     * favorite defaults to false, but sortedBy has no default, so callers must always pass it,
     * even as null.
     */
    fun actionNewspaperFragmentSelf(
      category: String,
      title: String,
      favorite: Boolean = false,
      sortedBy: String?
    ): NavDirections = ActionNewspaperFragmentSelf(category, title, favorite, sortedBy)
  }
}
