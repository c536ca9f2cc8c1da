/*
 * Opens the app's single Room database, which holds the newspaper table. The first time the
 * database file is created, it is seeded from a prepackaged asset, and AppDatabase(context) hands
 * out one shared instance.
 */
package com.miteren.kenyanewspapers.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.miteren.kenyanewspapers.models.Newspaper

@Database(entities = [Newspaper::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun newspaperDao(): NewspaperDao

    companion object{
        /**
         * Volatile, so a thread reading outside the lock sees an instance that another thread has
         * just stored.
         */
        @Volatile
        private var instance: AppDatabase?=null
        private val LOCK=Any()

        // Double-checked locking so only one database instance is ever built
        operator fun invoke(context: Context): AppDatabase = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "newspaper.db"
            ).createFromAsset("database/newspaper.db")
                .build()
        }
    }

}
