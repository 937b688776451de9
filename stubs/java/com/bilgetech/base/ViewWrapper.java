package com.bilgetech.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the bilgetech base library's view holder: a row view, given back by getView().
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
