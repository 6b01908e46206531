// Stand-in for EasyRecyclerView's list view, which no registry serves: the RecyclerView its layouts name.
package com.syravia.base.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
