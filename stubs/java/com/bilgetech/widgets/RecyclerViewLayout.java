package com.bilgetech.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the bilgetech widgets library's list layout (not served by any registry): a
 * RecyclerView under pull to refresh, and one view per State, of which only the current one shows.
 */
public class RecyclerViewLayout extends FrameLayout {

    public enum State {
        LOADING, DATA, EMPTY, ERROR
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private View emptyView;

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView);
        addView(swipeRefreshLayout);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("Error");
        errorView.setGravity(Gravity.CENTER);
        addView(errorView);
        setCurrentState(State.LOADING);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setSwipeable(boolean swipeable) {
        swipeRefreshLayout.setEnabled(swipeable);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setDataAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyViewResId(int layoutResId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    /**
     * Shows the view of the state; a new state also ends a pull to refresh.
     */
    public void setCurrentState(State state) {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(state == State.DATA ? VISIBLE : GONE);
        loadingView.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        if (emptyView != null) {
            emptyView.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
        }
    }
}
