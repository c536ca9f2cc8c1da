/*
 * Builds the NavDirections for the three actions leaving the home screen. Each private data class
 * pairs an action id from the navigation graph with a Bundle of its arguments. The companion
 * factories are the only way to create these classes, and they return them typed as plain
 * NavDirections. Because they are data classes, two directions with equal arguments compare equal.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miteren.kenyanewspapers.R

class HomeFragmentDirections private constructor() {
  /**
   * favorite defaults to false. sortedBy is nullable but has no default, so every caller must pass
   * it explicitly, either as a string or as null.
   */
  private data class ActionHomeFragmentToNewspaperFragment(
    val category: String,
    val title: String,
    val favorite: Boolean = false,
    val sortedBy: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_newspaperFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("category", this.category)
      result.putString("title", this.title)
      result.putBoolean("favorite", this.favorite)
      // The key is "sorted_by", not the property name, so the receiving side must read that key.
      // putString stores a null sortedBy as a null value, so the key is present either way.
      result.putString("sorted_by", this.sortedBy)
      return result
    }
  }

  private data class ActionHomeFragmentToInternationalFragment(
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_internationalFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      return result
    }
  }

  private data class ActionHomeFragmentToFollowUsFragment(
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_followUsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      return result
    }
  }

  companion object {
    fun actionHomeFragmentToNewspaperFragment(
      category: String,
      title: String,
      favorite: Boolean = false,
      sortedBy: String?
    ): NavDirections = ActionHomeFragmentToNewspaperFragment(category, title, favorite, sortedBy)

    fun actionHomeFragmentToInternationalFragment(title: String): NavDirections =
        ActionHomeFragmentToInternationalFragment(title)

    fun actionHomeFragmentToFollowUsFragment(title: String): NavDirections =
        ActionHomeFragmentToFollowUsFragment(title)
  }
}
