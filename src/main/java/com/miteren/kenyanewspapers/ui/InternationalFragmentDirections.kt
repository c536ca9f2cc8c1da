/*
 * Builds the NavDirections objects for the two actions that leave the international screen. The
 * private constructor leaves the companion factories as the only entry points.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miteren.kenyanewspapers.R

class InternationalFragmentDirections private constructor() {
  /**
   * The arguments are kept as data fields and are put into a Bundle only when getArguments() is
   * called.
   */
  private data class ActionInternationalFragmentToNewspaperFragment(
    val category: String,
    val title: String,
    val favorite: Boolean = false,
    val sortedBy: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_internationalFragment_to_newspaperFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("category", this.category)
      result.putString("title", this.title)
      result.putBoolean("favorite", this.favorite)
      // The bundle key is "sorted_by" even though the property is named sortedBy, and a null
      // sortedBy is stored as a null value.
      result.putString("sorted_by", this.sortedBy)
      return result
    }
  }

  companion object {
    /**
     * This action carries no arguments, so it returns an ActionOnlyNavDirections that holds only
     * the action id.
     */
    fun actionInternationalFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_internationalFragment_to_homeFragment)

    /**
     * favorite has a default value, but sortedBy does not, so callers that omit favorite must pass
     * sortedBy by name.
     */
    fun actionInternationalFragmentToNewspaperFragment(
      category: String,
      title: String,
      favorite: Boolean = false,
      sortedBy: String?
    ): NavDirections = ActionInternationalFragmentToNewspaperFragment(category, title, favorite, sortedBy)
  }
}
