package com.miteren.kenyanewspapers

import android.content.Context
import android.os.Looper
import com.miteren.kenyanewspapers.persistence.AppDatabase
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the condition holds: Room and the favourite writes work on other threads. */
fun waitFor(what: String, condition: () -> Boolean) {
    // Up to 500 rounds of about 20 ms, roughly 10 seconds, before the test fails.
    repeat(500) {
        // idleFor advances the looper clock, so delayed posts run too; the sleep lets background
        // threads progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("Timed out waiting for $what")
}

/** Names (or another column) of the rows in the app's database that the WHERE clause selects. */
fun namesWhere(context: Context, where: String, vararg args: String, column: String = "name"): List<String> {
    val cursor = AppDatabase(context).openHelper.readableDatabase
        .query("SELECT $column FROM newspaper WHERE $where", args)
    return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
}

/** AppDatabase keeps one instance for the process: close it, so each test opens its own bundled copy. */
fun closeDatabase() {
    // The private static field is read by reflection; nulling it makes the next use build a new
    // instance.
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
