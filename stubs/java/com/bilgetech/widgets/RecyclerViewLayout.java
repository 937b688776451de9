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
 * Stand-in for the bilgetech widgets library's list layout (not served by any registry): pull to
 * refresh over a RecyclerView and one view per State, of which only the current one shows.
 */
public class RecyclerViewLayout extends SwipeRefreshLayout {

    public enum State {
        LOADING, DATA, EMPTY, ERROR
    }

    private final FrameLayout content;
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private View emptyView;

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        addView(content);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView);
        loadingView = new ProgressBar(context);
        content.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("Error");
        errorView.setGravity(Gravity.CENTER);
        content.addView(errorView);
        setCurrentState(State.LOADING);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setSwipeable(boolean swipeable) {
        setEnabled(swipeable);
    }

    public void setDataAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyViewResId(int layoutResId) {
        if (emptyView != null) {
            content.removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, content, false);
        emptyView.setVisibility(GONE);
        content.addView(emptyView);
    }

    /**
     * Shows the view of the state; a new state also ends a pull to refresh.
     */
    public void setCurrentState(State state) {
        setRefreshing(false);
        recyclerView.setVisibility(state == State.DATA ? VISIBLE : GONE);
        loadingView.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        if (emptyView != null) {
            emptyView.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
        }
    }
}
