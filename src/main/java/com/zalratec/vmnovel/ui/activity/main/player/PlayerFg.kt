/*
 * Shows a one-column list of books from loadBooks, with pull-to-refresh and load-more. Refresh
 * calls loadBooks(), which starts again from page one. Load-more calls loadBooks(false), which
 * continues from the next page. The noData and noMoreData events show the reload layout and turn
 * load-more off.
 */
package com.zalratec.vmnovel.ui.activity.main.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgPlayerBinding
import com.zalratec.vmnovel.utils.FunUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import me.goldze.mvvmhabit.base.BaseFg

/**
 *  有声频道
 */

class PlayerFg : BaseFg<FgPlayerBinding, PlayerFgViewModel>() {

    companion object {

        /**
         * typeName goes into the arguments under the key "typeName", so it is restored along with
         * the fragment.
         */
        fun newInstance(typeName: String = "有声书"): PlayerFg {
            val args = Bundle();
            args.putString("typeName", typeName);
            val fragment = PlayerFg();
            fragment.setArguments(args);
            return fragment;
        }
    }

    override fun f(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_player

    override fun h(): Int = BR.viewModel

    override fun i() {
        super.i()

        b.layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        if (FunUtils.isDarkTheme()) b.layout.setBackground(e(R.color._21272E));
        b.titleBar.setVisibility(View.GONE)

        b.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                c.loadBooks(false)
                // The indicator closes after a fixed 500 ms delay that starts when the request is
                // made, not when its result arrives.
                b.refreshLayout.finishLoadMore(500)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                c.loadBooks()
                b.refreshLayout.finishRefresh(500)
            }
        });

        c.setupRecyclerView(b.mRecyclerView);
        c.noData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                value?.let {
                    // A null value is ignored. True shows the reload layout and false hides it.
                    b.layoutNoData.netErrorLayout.setVisibility(if (it) View.VISIBLE else View.GONE)
                }
            }
        });
        c.noMoreData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // A page with fewer than ten books turns load-more off.
                value?.let { b.refreshLayout.setEnableLoadMore(!it) }
            }
        });

        b.layoutNoData.btnReload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                c.loadBooks()
            }
        });

        c.loadBooks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // isFirstLoad stays true until a request succeeds, so showing the screen again retries
            // only when nothing has loaded from the network.
            if (c.isFirstLoad) c.loadBooks()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
