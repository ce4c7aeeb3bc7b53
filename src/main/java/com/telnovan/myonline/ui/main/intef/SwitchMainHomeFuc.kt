/*
 * Declares a single callback for switching the main home screen to a tab by index.
 */
package com.telnovan.myonline.ui.main.intef

interface SwitchMainHomeFuc {
    fun switchTab(index: Int) //主页切换tab
}
