package com.miteren.kenyanewspapers

import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miteren.kenyanewspapers.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, through the manifest (MyApplication, the app's theme)
 * and prints what the home screen shows: mvn -q test -Dtest=Start (left out of the test run).
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // The same start as AppJobsTest, through the manifest's application and theme.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Posted navigation must run before the title and home views are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("${activity.application.javaClass.simpleName} started ${activity.javaClass.simpleName}")
        println("Action bar title: ${activity.supportActionBar?.title}")
        // The home buttons are found as the siblings of btnNewspaper; the casts fail if that
        // parent holds anything other than Buttons.
        val buttons = activity.findViewById<Button>(R.id.btnNewspaper).parent as LinearLayout
        for (i in 0 until buttons.childCount) println("Button: ${(buttons.getChildAt(i) as Button).text}")
        val menu = activity.findViewById<BottomNavigationView>(R.id.homeBottomNav).menu
        for (i in 0 until menu.size()) println("Bottom bar: ${menu.getItem(i).title}")
    }
}
