/*
 * Binds one book row of item_sc_topic to a BookItemVM. setVariable stores the model and binds at
 * once. executeBindings reads the book from the model's bookData and fills the cover, texts, tags
 * and read state. The constructor's click listener forwards taps to the model's itemClickCommand.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.commonvm.BookItemVM;
import com.zalratec.vmnovel.utils.imgloader.ImgLoader;

/** The binding of item_sc_topic (written by hand the way the data-binding compiler writes it):
 * shows the fields of a BookItemVM; a tap runs its itemClickCommand. */
public class ItemScTopicBinding extends ViewDataBinding {
    public final ImageView ivCover;
    public final TextView tvIndex, tvName, tvBrief, tvAuthor, tvTag1, tvTag2, tvTag3, tvHeat, tvStatus, tvRead, tvPercent;
    private BookItemVM viewModel;

    public ItemScTopicBinding(View root) {
        super(root);
        ivCover = root.findViewById(R.id.ivCover);
        tvIndex = root.findViewById(R.id.tvIndex);
        tvName = root.findViewById(R.id.tvName);
        tvBrief = root.findViewById(R.id.tvBrief);
        tvAuthor = root.findViewById(R.id.tvAuthor);
        tvTag1 = root.findViewById(R.id.tvTag1);
        tvTag2 = root.findViewById(R.id.tvTag2);
        tvTag3 = root.findViewById(R.id.tvTag3);
        tvHeat = root.findViewById(R.id.tvHeat);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvRead = root.findViewById(R.id.tvRead);
        tvPercent = root.findViewById(R.id.tvPercent);
        // The listener reads the field when tapped, so a row that was given a new model sends its
        // taps to the new one, and a row with no model ignores taps.
        root.setOnClickListener(v -> {
            if (viewModel != null) viewModel.getItemClickCommand().execute(v);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) return false;
        viewModel = (BookItemVM) value;
        executePendingBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        BookItemVM vm = viewModel;
        if (vm == null) return;
        // A null book still binds: ImgLoader gets a null url and shows only the placeholder, and
        // the index, name and brief are cleared.
        Books.Book book = vm.getBookData().get();
        ImgLoader.INSTANCE.loadBookCover(ivCover, book == null ? null : book.getBook_cover());
        tvIndex.setText(book == null ? null : book.getIndex());
        tvName.setText(book == null ? null : book.getBook_name());
        tvBrief.setText(book == null ? null : book.getBook_brief());
        tvAuthor.setText(vm.getBookAuthor().getValue());
        // The tag views are passed to the model's commands, which fill them; the binding sets no
        // text on them itself.
        vm.getViewTag1().execute(tvTag1);
        vm.getViewTag2().execute(tvTag2);
        vm.getViewTag3().execute(tvTag3);
        tvHeat.setText(vm.getReadNum().get());
        tvStatus.setText(vm.getBookStatus().get());
        tvRead.setText(vm.getBookReaded().get());
        tvRead.setTextColor(vm.getBookReadedColor().get());
        tvPercent.setText(vm.getBookReadedPercent().getValue());
    }
}
