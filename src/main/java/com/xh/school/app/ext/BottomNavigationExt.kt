package com.xh.school.app.ext

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Calls [onItemSelected] with the id of each menu item the user selects.
 */
fun BottomNavigationView.init(onItemSelected: (Int) -> Unit) {
    setOnNavigationItemSelectedListener {
        onItemSelected(it.itemId)
        true
    }
}

/**
 * Turns off the long-press tooltip of the menu items with [ids].
 */
fun BottomNavigationView.interceptLongClick(vararg ids: Int) {
    ids.forEach { findViewById<View>(it)?.setOnLongClickListener { true } }
}
