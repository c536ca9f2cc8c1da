/*
 * Passes newspaper and favorites queries from the UI to a repository built from the application
 * and returns its LiveData as is. Writes, meaning favorite toggles and bulk inserts of app data,
 * are launched in GlobalScope rather than in a scope owned by this view model.
 */
package com.miteren.kenyanewspapers.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.miteren.kenyanewspapers.models.Newspaper
import com.miteren.kenyanewspapers.repository.NewspaperRepository
import com.miteren.kenyanewspapers.utils.Util
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewspaperViewModel(application: Application): AndroidViewModel(application){

    private var repository: NewspaperRepository = NewspaperRepository(application)

    /**
     * Each query passes the category straight to the repository and returns its nullable LiveData
     * unchanged.
     */
    fun getAllNewspapers(category: String): LiveData<List<Newspaper>>? = repository.getAllNewspapers(category)
    fun getAllNewspaperBySortedASC(category: String): LiveData<List<Newspaper>>? = repository.getAllNewspaperBySortedASC(category)
    fun getAllNewspaperBySortedDESC(category: String): LiveData<List<Newspaper>>? = repository.getAllNewspaperBySortedDESC(category)
    fun getAllFavorites(): LiveData<List<Newspaper>>? = repository.getAllFavorites()
    fun getAllFavoritesBySortedASC(): LiveData<List<Newspaper>>? = repository.getAllFavoritesBySortedASC()
    fun getAllFavoritesBySortedDESC(): LiveData<List<Newspaper>>? = repository.getAllFavoritesBySortedDESC()

    fun toggleFavorite(id: Int, is_favorite: Boolean) {
        GlobalScope.launch {
            repository.toggleFavorite(id, is_favorite)
        }
    }
    fun saveData() {
        // The app data is read on the calling thread before the launch, so only the insert runs
        // inside the coroutine.
        val data = Util.getAppData()
        GlobalScope.launch {
            repository.insertAll(data.toTypedArray())
        }
    }


    override fun onCleared() {
        super.onCleared()
    }
}
