/*
 * Runs the home screen, a layout of buttons under the app-name title. Each button navigates
 * through the navigation graph, using argument sets built by HomeFragmentDirections. Four of the
 * buttons go to the same newspaper destination and differ only in category, title and favorite
 * flag. The other two go to the international and follow-us screens, which each take only a title.
 * A bottom navigation bar, wired in navigationViewItemHandle, offers exit, rate and share actions.
 */
package com.miteren.kenyanewspapers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miteren.kenyanewspapers.R
import com.miteren.kenyanewspapers.utils.CategoryEnum
import com.miteren.kenyanewspapers.viewmodels.NewspaperViewModel

class HomeFragment : Fragment() {
    private var viewModel: NewspaperViewModel? = null
    private val TAG: String = HomeFragment::class.java.simpleName
    private lateinit var navigationView: BottomNavigationView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.app_name)

        navigationViewItemHandle(view)

        requireView().findViewById<Button>(R.id.btnNewspaper).setOnClickListener {
            // CategoryEnum's toString supplies the "category" argument. The empty sortedBy string
            // is passed on unchanged, not as null.
            val action =
                HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                    CategoryEnum.DEFAULT.toString(),
                    getString(R.string.newspapers),
                    false,
                    ""
                )
            // findNavController walks up from the clicked button to the hosting navigation
            // controller. navigate then looks up the action id from the current destination.
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<Button>(R.id.btnFavorites).setOnClickListener {
            // Favorites reuse the newspaper destination with an empty category and favorite set to
            // true. The receiving screen decides what that combination shows.
            val action =
                HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                    "",
                    getString(R.string.favorites),
                    true,
                    ""
                )
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<Button>(R.id.btnInternationalNewspaper).setOnClickListener {
            val action =
                HomeFragmentDirections.actionHomeFragmentToInternationalFragment(getString(R.string.international_newspapers))
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<Button>(R.id.btnNewsAgency).setOnClickListener {
            val action =
                HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                    CategoryEnum.NEWS_AGENCY.toString(),
                    getString(R.string.news_agency),
                    false,
                    ""
                )
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<Button>(R.id.btnNewsWebsites).setOnClickListener {
            val action =
                HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                    CategoryEnum.NEWS_SITE.toString(),
                    getString(R.string.news_sites),
                    false,
                    ""
                )
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<Button>(R.id.btnFollow).setOnClickListener {
            val action =
                HomeFragmentDirections.actionHomeFragmentToFollowUsFragment(getString(R.string.follow_us))
            Navigation.findNavController(it).navigate(action)
        }
    }

    fun navigationViewItemHandle(view: View) {

        navigationView = view.findViewById(R.id.homeBottomNav)
        // The lambda returns true for every item, including ids not listed in the when, so each
        // tapped item is shown as selected.
        navigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.exit -> {
                    // Ends this app's own process at once, without going through the usual
                    // activity finish and destroy callbacks.
                    Process.killProcess(Process.myPid())
                }
                R.id.rate -> {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The market scheme opens the store app's listing for this package. If no
                        // installed app handles the scheme, startActivity throws
                        // ActivityNotFoundException.
                        data = Uri.parse("market://details?id=com.miteren.kenyanewspapers")
                    }
                    startActivity(intent)
                }

                R.id.share -> {
                    val code =
                        "https://play.google.com/store/apps/details?id=com.miteren.kenyanewspapers"

                    // ACTION_SEND with type text/plain carries the store link as EXTRA_TEXT.
                    // createChooser shows the picker every time instead of reusing a default app.
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            code
                        )
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(intent, "Share With:"))
                }
            }
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
