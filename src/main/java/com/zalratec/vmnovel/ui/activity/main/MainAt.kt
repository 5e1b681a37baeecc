/*
 * Hosts the audio book list by putting a PlayerFg into the container.
 */
package com.zalratec.vmnovel.ui.activity.main

import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.player.PlayerFg

// The launcher: the home page, the audio channel.
class MainAt : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.at_main

    override fun getTitleText(): String = "有声书"

    override fun initView() {
        // After recreation the fragment manager restores the earlier PlayerFg, so a new one is
        // added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, PlayerFg.newInstance()).commit()
        }
    }

    override fun initData() {}
}
