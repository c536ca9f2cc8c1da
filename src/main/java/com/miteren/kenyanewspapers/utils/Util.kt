/*
 * getAppData builds a new empty mutable newspaper list on each call, so callers never share one.
 */
package com.miteren.kenyanewspapers.utils

import com.miteren.kenyanewspapers.models.Newspaper

class Util {


    companion object{
        fun getAppData(): MutableList<Newspaper> {

           val newspapers : MutableList<Newspaper>  = mutableListOf<Newspaper>()

            return newspapers
        }
    }
}
