/*
 * Holds the views of fg_player and binds a PlayerFgViewModel's list to its RecyclerView. The
 * constructor finds each view under the root and wraps the included no-data view in its own
 * LayoutNoDataBinding. setVariable stores the model and binds at once. executeBindings then hands
 * the model's item binding and observable list to the adapter helper.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.player.PlayerFgViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** The binding of fg_player (written by hand the way the data-binding compiler writes it):
 * the list shows viewModel.observableList through viewModel.itemBinding. */
public class FgPlayerBinding extends ViewDataBinding {
    public final LinearLayout layout;
    public final TextView titleBar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView mRecyclerView;
    public final LayoutNoDataBinding layoutNoData;
    private PlayerFgViewModel viewModel;

    public FgPlayerBinding(View root) {
        super(root);
        // The root must itself be the LinearLayout of fg_player, or this cast throws
        // ClassCastException.
        layout = (LinearLayout) root;
        titleBar = root.findViewById(R.id.titleBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.mRecyclerView);
        layoutNoData = new LayoutNoDataBinding(root.findViewById(R.id.layoutNoData));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id is refused with false, and the stored model stays as it was.
        if (variableId != BR.viewModel) return false;
        viewModel = (PlayerFgViewModel) value;
        executePendingBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound until a model is set, so a null model leaves the RecyclerView without
        // this adapter.
        if (viewModel != null) {
            BindingRecyclerViewAdapters.setAdapter(mRecyclerView, viewModel.getItemBinding(), viewModel.getObservableList(), null, null, null, null);
        }
    }
}
