/*
 * Maps a layout id to its binding class: getDataBinder wraps an inflated root view in the binding
 * for that layout, and convertBrIdToString names the one binding variable id it knows.
 */
package androidx.databinding;

import android.view.View;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.databinding.FgPlayerBinding;
import com.zalratec.vmnovel.databinding.ItemScTopicBinding;

/** The app's binding mapper (written by hand the way the data-binding compiler writes it). */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.fg_player) return new FgPlayerBinding(view);
        if (layoutId == R.layout.item_sc_topic) return new ItemScTopicBinding(view);
        // Any other layout id gives null, as any other variable id does below.
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR.viewModel ? "viewModel" : null;
    }
}
