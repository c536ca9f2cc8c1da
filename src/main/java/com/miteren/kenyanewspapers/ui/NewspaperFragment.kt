/*
 * Shows a list of newspapers, either for one category or for the favorites, using the category,
 * title, favorite flag and sort order read from the navigation arguments. An activity-scoped
 * NewspaperViewModel supplies LiveData lists, which are observed against the view lifecycle and
 * pushed into NewspaperListAdapter. The adapter calls back here for item clicks, which open the
 * article only when a network is available, and for favorite toggles. Menu choices navigate
 * elsewhere or back to this fragment with new arguments. A Facebook banner is rebuilt each time a
 * view is created and released in onDestroy.
 */
package com.miteren.kenyanewspapers.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.miteren.kenyanewspapers.R
import com.miteren.kenyanewspapers.models.Newspaper
import com.miteren.kenyanewspapers.utils.TopSpacingItemDecoration
import com.miteren.kenyanewspapers.viewmodels.NewspaperViewModel

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class NewspaperFragment : Fragment(), NewspaperListAdapter.Interaction {

    private val TAG: String = NewspaperFragment::class.java.simpleName
    /**
     * Holds the banner for the current view; it stays null until showFacebookBannerAd runs.
     */
    private var adView: AdView? = null

    @SuppressLint("LongLogTag")
    fun showFacebookBannerAd(view: View) {
        // Add the ad view to our layout
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        // A view recreated from the back stack replaces the banner, so the old one is released.
        adView?.destroy()
        // The banner is built from the fragment's context, so this must run while the fragment is
        // attached.
        adView = AdView(
            context,
            "YOUR_PLACEMENT_ID",
            AdSize.BANNER_HEIGHT_50
        )
        // The layout must contain banner_container, or the addView call below fails on a null
        // view.
        val container = view.findViewById<LinearLayout>(R.id.banner_container)
        container.addView(adView)

        // Set an ad listener to catch callbacks for different events.
        val adListener = object : AdListener {
            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
                Log.e(TAG, "AdView clicked.")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Ad error callback
                Log.e(TAG, "AdView Error: " + adError!!.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                // Ad loaded callback
                Log.e(TAG, "AdView loaded.")
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
                Log.e(TAG, "AdView onLoggingImpression.")
            }
        }

        // Request an ad
        val loadAdConfig =  adView!!
            .buildLoadAdConfig()
            .withAdListener(adListener)
            .build()
        adView!!.loadAd(loadAdConfig)

    }
    private lateinit var viewModel: NewspaperViewModel
    lateinit var newspaperListAdapter: NewspaperListAdapter
    private lateinit var category :String
    private lateinit var title :String
    /**
     * Keeps this default when the fragment is created without arguments, because the arguments
     * block in onViewCreated is then skipped.
     */
    private var isFavorite :Boolean = false
    private var sortedBy :String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_newspaper, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the sort and navigation
        // actions do not appear.
        setHasOptionsMenu(true)
        //for ads
        showFacebookBannerAd(view)


        activity?.let {
            // Scoping to the activity gives every NewspaperFragment instance on the back stack the
            // same ViewModel.
            viewModel = ViewModelProvider(it).get(NewspaperViewModel::class.java)
        }?: throw Exception("Invlid activity")

        arguments?.let {
            category = NewspaperFragmentArgs.fromBundle(it).category
            title = NewspaperFragmentArgs.fromBundle(it).title
            isFavorite =    NewspaperFragmentArgs.fromBundle(it).favorite
            // The incoming order is flipped on arrival. For example, "ASC" becomes "DESC", while
            // "" or null stays "".
            sortedBy = toggleSortedBy(NewspaperFragmentArgs.fromBundle(it).sortedBy)

            (activity as AppCompatActivity).supportActionBar?.setTitle(title)

            // In favorites mode the category is ignored and only the sort order selects the query.
            if (isFavorite){

                observerFavoriteNewspaper(sortedBy)
            }else{

                observerViewModel(category, sortedBy)
            }
        }

        // This runs after the observers are registered, which works because LiveData only delivers
        // once the view lifecycle is started, and by then the adapter exists.
        initRecyclerView()

    }

    private fun observerViewModel(category: String, sortedBy: String) {
        // Values other than "", "ASC" or "DESC" match no branch, so nothing is observed and the
        // list stays empty. toggleSortedBy never produces such a value.
        when(sortedBy){
            "" -> {
                viewModel.getAllNewspapers(category)?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }

            "ASC" ->{
                viewModel.getAllNewspaperBySortedASC(category)?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }
            "DESC" ->{
                viewModel.getAllNewspaperBySortedDESC(category)?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }
        }

    }
    /**
     * Maps "ASC" to "DESC" and "DESC" to "ASC"; any other input, including null, yields "",
     * meaning unsorted.
     */
    fun toggleSortedBy(value: String?): String {
        return when(value){
            "ASC" -> {
                "DESC"
            }
            "DESC" -> {
                "ASC"
            }
            else  -> ""
        }
    }


    private fun observerFavoriteNewspaper(sortedBy: String) {


        (activity as AppCompatActivity).supportActionBar?.setTitle("Favorites")
        // Like observerViewModel, values other than "", "ASC" and "DESC" register no observer.
        when(sortedBy)
        {
            "" -> {
                viewModel.getAllFavorites()?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }

            "ASC" ->{
                viewModel.getAllFavoritesBySortedASC()?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }
            "DESC" ->{
                viewModel.getAllFavoritesBySortedDESC()?.observe(viewLifecycleOwner, { list ->
                    list?.let {
                        newspaperListAdapter.submitList(list)
                    }
                })
            }
        }



    }

    private fun initRecyclerView(){

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            // The value 5 is passed to TopSpacingItemDecoration as the gap added above each row.
            val topSpacingItemDecoration = TopSpacingItemDecoration(5)
            addItemDecoration(topSpacingItemDecoration)
            // The fragment itself is passed as the Interaction, so clicks come back to
            // onItemSelected and onToggleFavorite.
            newspaperListAdapter = NewspaperListAdapter(this@NewspaperFragment)
            adapter = newspaperListAdapter
        }
    }

    override fun onItemSelected(position: Int, item: Newspaper, itemView: View) {

        println("DEBUG: CLICKED: $position")
        println("DEBUG: CLICKED: $item")
        // Opening the web view requires a network; without one, only a short toast is shown.
        if (isConnectedInternet()) {
            val action = NewspaperFragmentDirections
                .actionNewspaperFragmentToWebviewFragment(item)
            Navigation.findNavController(itemView).navigate(action)
        } else {

            Toast.makeText(context, "Internet connection failed", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onToggleFavorite(item: Newspaper) {

        // Sends the inverted current flag, so a favorite item is stored as not favorite and the
        // reverse.
        viewModel.toggleFavorite(item.id, !item.isFavorite )

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.newspaper_menu, menu )

    }
    private fun isConnectedInternet(): Boolean {
        val connectivityManager = requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later the active network's capabilities are checked; older versions fall
        // back to the deprecated activeNetworkInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, counts as offline.
            val network = connectivityManager.activeNetwork ?: return false

            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            return when {
                // Only Wi-Fi, cellular and Ethernet count as connected, and other transports
                // return false. Having a transport does not prove that the internet is reachable.
                capabilities.hasTransport(TRANSPORT_WIFI) -> true
                capabilities.hasTransport(TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            connectivityManager.activeNetworkInfo.run {
                // A null NetworkInfo gives a null type, which falls to false.
                return when (this?.type) {
                    TYPE_WIFI -> true
                    TYPE_MOBILE -> true
                    TYPE_ETHERNET -> true
                    else -> false
                }
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId){
            R.id.actionHome -> {
                Navigation.findNavController(requireView())
                    .navigate( NewspaperFragmentDirections.actionNewspaperFragmentToHomeFragment())
                return true
            }
            R.id.actionFavorites -> {
                // Re-enters this fragment in favorites mode, with an empty category and no sort
                // order.
                val action = NewspaperFragmentDirections.actionNewspaperFragmentSelf("", "Favorites", true, "")
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
            R.id.actionOrderAlphabetical -> {
                // An empty order is turned into "ASC" before navigating. The new instance toggles
                // "ASC" to "DESC", and a later press passes "DESC", which arrives as "ASC", so
                // repeated presses alternate.
                if (sortedBy == ""){
                    sortedBy = "ASC"
                }
                // Reuses the current category, title and favorite flag so that only the ordering
                // changes.
                val action = NewspaperFragmentDirections.actionNewspaperFragmentSelf(category, title, isFavorite, sortedBy)
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
            R.id.actionInternational ->{
                val action = NewspaperFragmentDirections
                    .actionNewspaperFragmentToInternationalFragment("International Newspapers")
                Navigation.findNavController(requireView()).navigate(action)
                return  true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Destroying the banner and dropping the reference releases the ad view when the fragment
        // goes away.
        adView?.destroy()
        adView = null
        super.onDestroy()
    }
}
