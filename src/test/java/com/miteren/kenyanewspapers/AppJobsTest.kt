/*
 * Drives the app as a user would, under Robolectric. Each test builds MainActivity, then clicks
 * buttons, menu items and back. It checks three things: which screen the nav host shows, the
 * action bar title, and the list's rows. Every UI step idles the main looper afterwards, so the
 * navigation or transaction it starts has finished before the next assertion. Row checks compare
 * the RecyclerView with a direct SQL query on the newspaper table, through namesWhere. They retry
 * with waitFor, because Room and the favourite writes finish off the main thread. After each test,
 * closeDatabase drops the shared database instance, so none carries over into the next test.
 */
package com.miteren.kenyanewspapers

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miteren.kenyanewspapers.ui.FollowUsFragment
import com.miteren.kenyanewspapers.ui.HomeFragment
import com.miteren.kenyanewspapers.ui.InternationalFragment
import com.miteren.kenyanewspapers.ui.MainActivity
import com.miteren.kenyanewspapers.ui.NewspaperFragment
import com.miteren.kenyanewspapers.ui.WebviewFragment
import com.miteren.kenyanewspapers.utils.CategoryEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Each job of the app, driven from MainActivity as a user clicks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AppJobsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // setup() takes the activity through create, start and resume until it is visible. Idling
        // then runs work those steps posted, such as the first navigation to the home screen.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() = closeDatabase()

    /**
     * The fragment in R.id.fragment holds the screens as child fragments, and its primary
     * navigation fragment is the screen now shown. The !! make a test fail at once if there is no
     * host or no current screen.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun title() = activity.supportActionBar!!.title.toString()

    private fun click(view: View) {
        // performClick returns true only when a click listener is set, so a view with no handler
        // fails here instead of silently doing nothing.
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) = click(activity.findViewById<View>(id))

    private fun menu(id: Int) {
        // clickMenuItem reports whether the activity handled the item, so an item that no code
        // answers fails the test.
        assertTrue(shadowOf(activity).clickMenuItem(id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back() {
        // Back is taken through the activity's own handling, so it pops whatever back stack the
        // app keeps.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Forcing a measure and layout binds rows for the adapter's current data now. The height
        // spec of 0 is UNSPECIFIED. Only rows that fit in the 10000 px laid out become children,
        // so a list is seen in full only while it fits that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 10000)
        // childCount counts the attached row views, not the adapter's items.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.txtName).text.toString() }

    /**
     * createdFromResId gives the resource a drawable came from, which tells ic_favorite apart from
     * ic_unfavorite.
     */
    private fun icon(row: View) =
        shadowOf(row.findViewById<ImageView>(R.id.imgFavorite).drawable).createdFromResId

    /** Waits for the list screen to show exactly the given names, in any order. */
    private fun assertListShows(expected: List<String>) {
        // An empty expectation would also match a list that never loaded, so it is refused. Empty
        // lists are waited for with rows().isEmpty() instead.
        assertTrue(expected.isNotEmpty())
        // Both sides are sorted, so row order does not matter, but each name must appear as many
        // times as in the table.
        waitFor("rows $expected") { names().sorted() == expected.sorted() }
    }

    private fun assertListOf(category: CategoryEnum, title: String) {
        assertTrue(screen() is NewspaperFragment)
        assertEquals(title, title())
        // The expected names come straight from the table, selected by the category's string form.
        // The screen must therefore show exactly that category's rows, no more and no fewer.
        assertListShows(namesWhere(activity, "category = ?", category.toString()))
    }

    private fun network(transport: Int?) {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // When transport is null, no default network is active and no capabilities are set: the
        // offline case.
        shadowOf(connectivity).setDefaultNetworkActive(transport != null)
        if (transport == null) return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        // The capabilities are bound to the current active network, so the app reads that
        // transport, e.g. WIFI or CELLULAR, when it checks the connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun startShowsHomeInTheNavHost() {
        assertTrue(screen() is HomeFragment)
        assertEquals(activity.getString(R.string.app_name), title())
    }

    @Test
    fun newspapersListShowsKenyanNewspapers() {
        click(R.id.btnNewspaper)
        assertListOf(CategoryEnum.DEFAULT, activity.getString(R.string.newspapers))
    }

    @Test
    fun internationalRegionsShowTheirNewspapers() {
        click(R.id.btnInternationalNewspaper)
        assertTrue(screen() is InternationalFragment)
        assertEquals(activity.getString(R.string.international_newspapers), title())
        // Each region button is paired with the category its list must show and the string
        // resource its title must carry.
        val regions = mapOf(
            R.id.btnWorld to (CategoryEnum.WORLD to R.string.world),
            R.id.btnNorthAmerica to (CategoryEnum.NORTH_AMERICA to R.string.north_america),
            R.id.btnLatinAmerica to (CategoryEnum.LATIN_AMERICA to R.string.latin_america),
            R.id.btnEurope to (CategoryEnum.EUROPE to R.string.europe),
            R.id.btnAfrica to (CategoryEnum.AFRICA to R.string.africa),
            R.id.btnAsia to (CategoryEnum.ASIA to R.string.asia),
            R.id.btnOceania to (CategoryEnum.OCEANIA to R.string.oceania)
        )
        for ((button, region) in regions) {
            click(button)
            assertListOf(region.first, activity.getString(region.second))
            // Going back returns to the International screen, so the next region button is on
            // screen for the following pass.
            back()
            assertTrue(screen() is InternationalFragment)
        }
    }

    @Test
    fun newsAgenciesAndWebsitesShowTheirRows() {
        click(R.id.btnNewsAgency)
        assertListOf(CategoryEnum.NEWS_AGENCY, activity.getString(R.string.news_agency))
        back()
        click(R.id.btnNewsWebsites)
        assertListOf(CategoryEnum.NEWS_SITE, activity.getString(R.string.news_sites))
    }

    @Test
    fun favouriteIsWrittenListedAndRemoved() {
        click(R.id.btnFavorites)
        assertEquals("Favorites", title())
        // The favourites list must start empty, since the test later expects exactly one
        // favourite.
        waitFor("an empty favourites list") { rows().isEmpty() }
        back()

        click(R.id.btnNewspaper)
        assertListOf(CategoryEnum.DEFAULT, activity.getString(R.string.newspapers))
        // The second row is taken, so the Newspapers list must hold at least two rows.
        val row = rows()[1]
        val name = row.findViewById<TextView>(R.id.txtName).text.toString()
        assertEquals(R.drawable.ic_unfavorite, icon(row))
        click(row.findViewById<View>(R.id.imgFavorite))
        // The icon changes at once on click. The database write lands later and is waited for on
        // the next line.
        assertEquals(R.drawable.ic_favorite, icon(row))
        // Exactly one row in the whole table may carry the flag, and it must be the clicked name.
        waitFor("the flag in the database") { namesWhere(activity, "isFavorite = 1") == listOf(name) }

        // Favourites reached from the list's menu must show the same single row as favourites
        // reached from home.
        menu(R.id.actionFavorites)
        assertEquals("Favorites", title())
        assertListShows(listOf(name))
        back()
        // Two backs: one from Favorites to the Newspapers list, then one to home, where
        // btnFavorites is.
        back()
        click(R.id.btnFavorites)
        assertListShows(listOf(name))

        val favourite = rows().single()
        assertEquals(R.drawable.ic_favorite, icon(favourite))
        click(favourite.findViewById<View>(R.id.imgFavorite))
        assertEquals(R.drawable.ic_unfavorite, icon(favourite))
        // Both the screen and the table must empty, so the row must leave the list once its flag
        // is cleared.
        waitFor("the favourite removed") { rows().isEmpty() && namesWhere(activity, "isFavorite = 1").isEmpty() }
    }

    @Test
    fun orderAlternatesDescendingAndAscending() {
        click(R.id.btnNewspaper)
        val names = namesWhere(activity, "category = ?", CategoryEnum.DEFAULT.toString())
        assertListShows(names)
        // The first press sorts descending, and each later press flips the order. The title stays
        // that of the list.
        menu(R.id.actionOrderAlphabetical)
        assertEquals(activity.getString(R.string.newspapers), title())
        // Here names() is compared in order, unlike assertListShows, so the sort itself is
        // checked.
        waitFor("descending rows") { names() == names.sortedDescending() }
        menu(R.id.actionOrderAlphabetical)
        waitFor("ascending rows") { names() == names.sorted() }
        menu(R.id.actionOrderAlphabetical)
        waitFor("descending rows again") { names() == names.sortedDescending() }
    }

    @Test
    fun listMenuOpensHomeAndInternational() {
        click(R.id.btnNewspaper)
        menu(R.id.actionInternational)
        assertTrue(screen() is InternationalFragment)
        // This title is checked against a literal, not a string resource.
        assertEquals("International Newspapers", title())
        // Opening a region list first means actionHome is tested from a list reached through
        // International.
        click(R.id.btnAsia)
        menu(R.id.actionHome)
        assertTrue(screen() is HomeFragment)
        assertEquals(activity.getString(R.string.app_name), title())
    }

    @Test
    fun readingANewspaperOnlineLoadsItsUrl() {
        // Wi-Fi is set before the list opens, so the click below finds the device online.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        click(R.id.btnNewspaper)
        assertListOf(CategoryEnum.DEFAULT, activity.getString(R.string.newspapers))
        val name = rows()[0].findViewById<TextView>(R.id.txtName).text.toString()
        // Clicking a row's name opens the page in the web view screen, titled with that name.
        click(rows()[0].findViewById<View>(R.id.txtName))

        assertTrue(screen() is WebviewFragment)
        assertEquals(name, title())
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The same helper reads the url column. single() needs exactly one row with this name.
        val url = namesWhere(activity, "name = ?", name, column = "url").single()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        // At 100 the progress bar hides. Below 100 it shows again, holding the reported value.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progressBar.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, progressBar.visibility)
        assertEquals(40, progressBar.progress)

        // A real WebView hands keys on to its OnKeyListener; Robolectric's stops short of it.
        val listeners = ReflectionHelpers.getField<Any>(webView, "mListenerInfo")
        val keyListener = ReflectionHelpers.getField<View.OnKeyListener>(listeners, "mOnKeyListener")
        val backKey = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // With no history, a back key is not consumed, so the activity goes on to handle it.
        assertFalse(keyListener.onKey(webView, KeyEvent.KEYCODE_BACK, backKey))
        // The page and a link followed from it, as the WebView's history would hold them.
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).pushEntryToHistory("$url/page")
        // A key-down is not consumed even with history; only the key-up goes back.
        assertFalse(keyListener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(keyListener.onKey(webView, KeyEvent.KEYCODE_BACK, backKey))
        // Exactly one goBack call shows that the earlier key events did not also navigate.
        assertEquals(1, shadowOf(webView).goBackInvocations)

        // Progress that still arrives after the user has left the page.
        val chromeClient = shadowOf(webView).webChromeClient
        back()
        assertTrue(screen() is NewspaperFragment)
        // No assertion follows: the check is that late progress does not throw once the web view
        // screen is gone.
        chromeClient.onProgressChanged(webView, 60)
    }

    @Test
    fun readingANewspaperOfflineOnlyToasts() {
        click(R.id.btnNewsAgency)
        assertListOf(CategoryEnum.NEWS_AGENCY, activity.getString(R.string.news_agency))
        // No active network, and an active network with only a Bluetooth transport, must both
        // count as offline.
        for (transport in listOf(null, NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            network(transport)
            click(rows()[0].findViewById<View>(R.id.imgLogo))
            assertEquals("Internet connection failed", ShadowToast.getTextOfLatestToast())
            // When offline, the app stays on the list instead of opening the page.
            assertTrue(screen() is NewspaperFragment)
        }
        // A cellular transport counts as online, so the same click now opens the page.
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        click(rows()[0].findViewById<View>(R.id.imgLogo))
        assertTrue(screen() is WebviewFragment)
    }

    @Test
    fun followUsOpensEachPage() {
        click(R.id.btnFollow)
        assertTrue(screen() is FollowUsFragment)
        assertEquals(activity.getString(R.string.follow_us), title())
        // Each icon and its text label must open the same page.
        val pages = mapOf(
            R.id.followFacebook to "https://m.facebook.com/examplepage",
            R.id.tvFollowFacebook to "https://m.facebook.com/examplepage",
            R.id.followTwitter to "https://mobile.twitter.com/examplepage",
            R.id.tvFollowTwitter to "https://mobile.twitter.com/examplepage",
            R.id.followInstagram to "https://www.instagram.com/examplepage",
            R.id.tvFollowInstagram to "https://www.instagram.com/examplepage"
        )
        for ((view, page) in pages) {
            click(view)
            // nextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once. A click that starts nothing gives null and fails on .action.
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(page, intent.dataString)
        }
    }

    @Test
    fun bottomBarRatesSharesAndExits() {
        val bar = activity.findViewById<BottomNavigationView>(R.id.homeBottomNav)
        // Setting selectedItemId fires the bar's item-selected listener, just as a tap would.
        bar.selectedItemId = R.id.rate
        val rate = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.miteren.kenyanewspapers", rate.dataString)

        bar.selectedItemId = R.id.share
        val chooser = shadowOf(activity.application).nextStartedActivity
        // The send intent is wrapped in a chooser, so its details are read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share With:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.miteren.kenyanewspapers",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )

        // ShadowProcess records the kill instead of ending the test JVM, so the state can be
        // checked before and after.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        bar.selectedItemId = R.id.exit
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun upGoesBackToTheScreenBefore() {
        // The infix and binds tighter than !=, so the Up flag is masked out first and then
        // compared with 0.
        fun hasUp() = activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
        assertFalse(hasUp())
        for (button in listOf(R.id.btnNewspaper, R.id.btnInternationalNewspaper, R.id.btnFollow)) {
            click(button)
            assertTrue(hasUp())
            // android.R.id.home is the menu id of the Up button in the action bar.
            menu(android.R.id.home)
            assertTrue(screen() is HomeFragment)
            assertEquals(activity.getString(R.string.app_name), title())
            assertFalse(hasUp())
        }
        // Up from a region list must return to International, the screen it came from, not to
        // home.
        click(R.id.btnInternationalNewspaper)
        click(R.id.btnEurope)
        menu(android.R.id.home)
        assertTrue(screen() is InternationalFragment)
    }

    @Test
    fun listScreenHoldsTheBannerAd() {
        click(R.id.btnNewspaper)
        val banner = activity.findViewById<LinearLayout>(R.id.banner_container)
        // The list screen places an AdView as the banner's first child.
        assertTrue(banner.getChildAt(0) is AdView)
        // The list must still load with the banner in place.
        assertListOf(CategoryEnum.DEFAULT, activity.getString(R.string.newspapers))
    }
}
