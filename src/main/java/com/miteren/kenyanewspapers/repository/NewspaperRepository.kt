/*
 * Gives callers one access point to the newspaper DAO, which is taken from the shared AppDatabase
 * when the repository is built. Every method forwards straight to the matching DAO call. Because
 * the field is nullable, each result is nullable too. Room runs the LiveData queries off the main
 * thread.
 */
package com.miteren.kenyanewspapers.repository

import android.app.Application
import androidx.lifecycle.LiveData
import com.miteren.kenyanewspapers.models.Newspaper
import com.miteren.kenyanewspapers.persistence.AppDatabase
import com.miteren.kenyanewspapers.persistence.NewspaperDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class NewspaperRepository(application: Application) : CoroutineScope {
    private var newspaperDao : NewspaperDao?

    init {
        newspaperDao = AppDatabase(application).newspaperDao()
    }
    /**
     * The scope runs on the main thread; nothing in this class launches coroutines on it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    fun getAllNewspapers(category: String): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllNewspapers(category)
    }
    fun getAllNewspaperBySortedASC(category: String): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllNewspaperBySortedASC(category)
    }
    fun getAllNewspaperBySortedDESC(category: String): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllNewspaperBySortedDESC(category)
    }
    /**
     * The spread operator turns the array into the DAO's vararg. Since the database builder does
     * not allow main-thread queries, call this method and toggleFavorite off the main thread.
     */
    fun insertAll(newspaperArr: Array<Newspaper>): List<Long>?{
        return newspaperDao?.insertAll(*newspaperArr)
    }
    fun toggleFavorite(id: Int, is_favorite: Boolean): Unit?{
        return newspaperDao?.toggleFavorite(id, is_favorite)
    }
    fun getAllFavorites(): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllFavorites()
    }
    fun getAllFavoritesBySortedASC(): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllFavoritesBySortedASC()
    }
    fun getAllFavoritesBySortedDESC(): LiveData<List<Newspaper>>?{
        return newspaperDao?.getAllFavoritesBySortedDESC()
    }
}
