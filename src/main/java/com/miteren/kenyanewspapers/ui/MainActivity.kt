/*
 * Hosts the nav host view R.id.fragment and connects the action bar's title and Up button to that
 * host's NavController.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.miteren.kenyanewspapers.R

class MainActivity : AppCompatActivity() {



    private lateinit var  navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This lookup must come after setContentView, because the view with id R.id.fragment does
        // not exist before then.
        navController = Navigation.findNavController(this, R.id.fragment)
        NavigationUI.setupActionBarWithNavController(this, navController)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Passing a null Openable means no drawer is involved, and Up simply returns navigateUp's
        // result for the back stack.
        return NavigationUI.navigateUp(navController, null as Openable?)
    }
}
