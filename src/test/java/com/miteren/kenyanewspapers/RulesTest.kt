/*
 * Checks the rules beneath the screens directly, without driving the UI. These are
 * NewspaperFragment's sort toggle, the navigation argument classes, the parcelling of Newspaper,
 * and the DAO's LiveData queries. The argument tests round-trip each class through a Bundle. They
 * then remove or null each key and compare the exact IllegalArgumentException message. DAO results
 * are collected by an observer and waitFor, and its writes run on a separate thread that is joined
 * before reading. closeDatabase runs after each test.
 */
package com.miteren.kenyanewspapers

import android.os.Bundle
import android.os.Parcel
import androidx.lifecycle.LiveData
import com.miteren.kenyanewspapers.models.Newspaper
import com.miteren.kenyanewspapers.persistence.AppDatabase
import com.miteren.kenyanewspapers.ui.FollowUsFragmentArgs
import com.miteren.kenyanewspapers.ui.InternationalFragmentArgs
import com.miteren.kenyanewspapers.ui.NewspaperFragment
import com.miteren.kenyanewspapers.ui.NewspaperFragmentArgs
import com.miteren.kenyanewspapers.ui.WebviewFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules that the app's jobs rest on: sorting, navigation arguments, parcelling, the DAO's queries. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Shared fixture for the argument and parcel tests. Its id is not a constructor argument and
     * is set separately below.
     */
    private val newspaper = Newspaper("Daily Nation", "https://nation.africa/kenya", "", false, true, true, "Kenya", "DEFAULT")

    @After
    fun close() = closeDatabase()

    /**
     * assertThrows returns the exception, so its message can be compared word for word.
     */
    private fun assertRejected(message: String, read: () -> Unit) =
        assertEquals(message, assertThrows(IllegalArgumentException::class.java) { read() }.message)

    @Test
    fun sortOrderFlips() {
        val fragment = NewspaperFragment()
        // Only the exact upper-case "ASC" and "DESC" flip into each other.
        assertEquals("DESC", fragment.toggleSortedBy("ASC"))
        assertEquals("ASC", fragment.toggleSortedBy("DESC"))
        // Null, empty, lower-case or any other value gives an empty string.
        for (other in listOf(null, "", "asc", "NAME")) assertEquals("", fragment.toggleSortedBy(other))
    }

    @Test
    fun newspaperListArgumentsRequireTheirKeys() {
        // A null sorted_by is accepted, unlike category and title.
        val args = NewspaperFragmentArgs("NEWS_SITE", "News Websites", true, null)
        assertEquals(args, NewspaperFragmentArgs.fromBundle(args.toBundle()))

        val noFavorite = args.toBundle().apply { remove("favorite") }
        // A missing favorite falls back to false, so that key has a default. The three keys below
        // have none.
        assertFalse(NewspaperFragmentArgs.fromBundle(noFavorite).favorite)
        for (key in listOf("category", "title", "sorted_by")) {
            val bundle = args.toBundle().apply { remove(key) }
            assertRejected("Required argument \"$key\" is missing and does not have an android:defaultValue") {
                NewspaperFragmentArgs.fromBundle(bundle)
            }
        }
        // sorted_by is left out here, since null is an allowed value for it.
        for (key in listOf("category", "title")) {
            val bundle = args.toBundle().apply { putString(key, null) }
            assertRejected("Argument \"$key\" is marked as non-null but was passed a null value.") {
                NewspaperFragmentArgs.fromBundle(bundle)
            }
        }
    }

    @Test
    fun titleArgumentsAreRequiredAndNonNull() {
        assertEquals("Follow Us", FollowUsFragmentArgs.fromBundle(FollowUsFragmentArgs("Follow Us").toBundle()).title)
        assertEquals("World", InternationalFragmentArgs.fromBundle(InternationalFragmentArgs("World").toBundle()).title)
        val missing = "Required argument \"title\" is missing and does not have an android:defaultValue"
        val nullTitle = "Argument \"title\" is marked as non-null but was passed a null value."
        assertRejected(missing) { FollowUsFragmentArgs.fromBundle(Bundle()) }
        assertRejected(missing) { InternationalFragmentArgs.fromBundle(Bundle()) }
        assertRejected(nullTitle) { FollowUsFragmentArgs.fromBundle(Bundle().apply { putString("title", null) }) }
        assertRejected(nullTitle) { InternationalFragmentArgs.fromBundle(Bundle().apply { putString("title", null) }) }
    }

    @Test
    fun webviewArgumentCarriesTheNewspaper() {
        assertEquals(newspaper, WebviewFragmentArgs.fromBundle(WebviewFragmentArgs(newspaper).toBundle()).newspaper)
        assertRejected("Required argument \"newspaper\" is missing and does not have an android:defaultValue") {
            WebviewFragmentArgs.fromBundle(Bundle())
        }
        assertRejected("Argument \"newspaper\" is marked as non-null but was passed a null value.") {
            WebviewFragmentArgs.fromBundle(Bundle().apply { putParcelable("newspaper", null) })
        }
    }

    @Test
    fun newspaperSurvivesAParcelButNotItsId() {
        // The copy must equal the original yet have id 0. The id is not written to the parcel, and
        // equality does not count it.
        newspaper.id = 7
        val parcel = Parcel.obtain()
        newspaper.writeToParcel(parcel, 0)
        // The parcel is rewound before reading, or createFromParcel would start at its end.
        parcel.setDataPosition(0)
        val copy = Newspaper.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(newspaper, copy)
        assertEquals(0, copy.id)
    }

    private fun <T> LiveData<List<T>>.await(): List<T> {
        var value: List<T>? = null
        // The observer stays registered for the rest of the test. Only the first non-null value is
        // needed.
        observeForever { value = it }
        waitFor("a query result") { value != null }
        return value!!
    }

    @Test
    fun daoSelectsByCategoryAndFavouriteFlag() {
        val dao = AppDatabase(RuntimeEnvironment.getApplication()).newspaperDao()
        val asia = dao.getAllNewspapers("ASIA").await()
        // At least two Asian rows are needed, so that one favourite is still left after one is
        // cleared further down.
        assertTrue(asia.size >= 2)
        assertTrue(asia.all { it.category == "ASIA" && it.isGlobal })
        // Category matching is case-sensitive.
        assertTrue(dao.getAllNewspapers("asia").await().isEmpty())
        // A fresh database has no favourites.
        assertTrue(dao.getAllFavorites().await().isEmpty())

        val names = asia.map { it.name }
        assertEquals(names.sorted(), dao.getAllNewspaperBySortedASC("ASIA").await().map { it.name })
        assertEquals(names.sortedDescending(), dao.getAllNewspaperBySortedDESC("ASIA").await().map { it.name })

        // Writes go off the main thread, as the app's do; the flag is set, not flipped.
        Thread {
            for (paper in asia) dao.toggleFavorite(paper.id, true)
            // Setting the flag twice leaves it set rather than toggling it back. An id of -1
            // matches no row and raises nothing.
            dao.toggleFavorite(asia[0].id, true)
            dao.toggleFavorite(-1, true)
        }.apply { start(); join() }
        // Every Asian row is now a favourite, so the favourite names equal the Asian names in
        // either order.
        assertEquals(names.sorted(), dao.getAllFavoritesBySortedASC().await().map { it.name })
        assertEquals(names.sortedDescending(), dao.getAllFavoritesBySortedDESC().await().map { it.name })

        Thread { dao.toggleFavorite(asia[0].id, false) }.apply { start(); join() }
        // Clearing the first row's flag leaves exactly the other Asian rows as favourites.
        assertEquals(names.drop(1).sorted(), dao.getAllFavorites().await().map { it.name }.sorted())
        assertNull(dao.getAllFavorites().await().find { it.name == asia[0].name })
    }
}
