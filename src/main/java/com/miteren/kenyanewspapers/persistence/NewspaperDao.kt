/*
 * Declares the queries that Room generates code for: newspapers filtered by category or by the
 * favorite flag, each unsorted or ordered by name in either direction, plus a bulk insert and a
 * favorite update. The LiveData results emit again whenever the newspaper table changes.
 */
package com.miteren.kenyanewspapers.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miteren.kenyanewspapers.models.Newspaper

@Dao
interface NewspaperDao {
    /**
     * A row whose primary key already exists is replaced; the result holds the row id of each
     * inserted item, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg newspapers: Newspaper): List<Long>

    @Query("SELECT * FROM newspaper WHERE category =:category")
    fun getAllNewspapers(category: String): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE category =:category ORDER BY name ASC")
    fun getAllNewspaperBySortedASC(category: String): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE category =:category ORDER BY name DESC")
    fun getAllNewspaperBySortedDESC(category: String): LiveData<List<Newspaper>>

    /**
     * Writes the given flag instead of flipping it, so the caller passes the new value.
     */
    @Query("UPDATE newspaper SET isFavorite=:is_favorite WHERE id = :id")
    fun toggleFavorite(id: Int, is_favorite: Boolean)

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1")
    fun getAllFavorites(): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1 ORDER BY name ASC")
    fun getAllFavoritesBySortedASC(): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1 ORDER BY name DESC")
    fun getAllFavoritesBySortedDESC(): LiveData<List<Newspaper>>
}
