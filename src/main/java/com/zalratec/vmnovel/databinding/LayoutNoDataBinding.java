/*
 * Finds the no-data layout's error panel and reload button under the given root; FgPlayerBinding
 * builds it from its included layoutNoData view.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import com.zalratec.vmnovel.R;

/** The views of the included layout_no_data (written by hand the way the data-binding compiler writes it). */
public class LayoutNoDataBinding {
    public final View netErrorLayout;
    public final View btnReload;

    public LayoutNoDataBinding(View root) {
        netErrorLayout = root.findViewById(R.id.netErrorLayout);
        btnReload = root.findViewById(R.id.btnReload);
    }
}
