/*
 * Application subclass whose onCreate only calls super, adding no app-wide setup.
 */
package com.miteren.kenyanewspapers.ui

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }


}
