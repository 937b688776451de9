/*
 * Shows a vertical, swipe-to-refresh list of soundboards fetched from the API using the keyword
 * string resource, and carries out the row actions the adapter forwards to it. afterViews wires
 * the adapter into the RecyclerViewLayout, with this fragment as the click callback, and then
 * calls fetchData. The response replaces the adapter's items and switches the layout to DATA,
 * EMPTY or ERROR. Only the first fetch switches to LOADING, tracked by isFirstAnimate, so later
 * pull-to-refresh calls leave the current state until the response arrives. Favourite actions
 * write through the SoundboardStorage singleton, which the adapter reads when it binds each row.
 */
package com.prirenor.soundboard.dome.ui.soundboard.list;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.bilgetech.widgets.RecyclerViewLayout;
import com.bilgetech.widgets.helper.EndlessRecyclerOnScrollListener;
import com.bilgetech.widgets.ui.toolbar.SimpleToolbarLayout_;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.model.AndroidAppInfo;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.api.model.SoundboardAppList;
import com.prirenor.soundboard.dome.api.model.SoundboardInfo;
import com.prirenor.soundboard.dome.base.App_;
import com.prirenor.soundboard.dome.helper.DebuggingHelper;
import com.prirenor.soundboard.dome.helper.Helper;
import com.prirenor.soundboard.dome.storage.SoundboardStorage;
import com.prirenor.soundboard.dome.ui.soundboard.SoundboardItemView;
import com.prirenor.soundboard.dome.ui.soundboard.detail.SoundboardDetailActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_newest_list)
public class FragmentSoundboardList extends Fragment implements SoundboardItemView.AppListCallback {
    public static final String TAG = FragmentSoundboardList.class.getSimpleName();

    @ViewById(R.id.recyclerViewLayout)
    protected RecyclerViewLayout recyclerViewLayout;
    @ViewById
    protected SimpleToolbarLayout_ simpleToolbarLayout;
    @Bean
    protected SoundboardListAdapter adapter;
    /**
     * Starts true and is cleared by the first fetchData, so the LOADING state is shown once only.
     */
    private boolean isFirstAnimate = true;
    private Soundboard lastSelectedSoundboard;

    @AfterViews
    protected void afterViews() {
        // Row taps in the adapter call back into this fragment's AppListCallback methods below.
        adapter.setItemClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(App_.getInstance());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLayout.getRecyclerView().setLayoutManager(llm);
        recyclerViewLayout.setSwipeable(true);
        // A refresh runs the same full fetch, so it replaces the whole list rather than adding to
        // it.
        recyclerViewLayout.setOnRefreshListener(this::fetchData);
        recyclerViewLayout.setDataAdapter(adapter);
        recyclerViewLayout.setEmptyViewResId(R.layout.layout_empty_soundboard);

        // The cast holds because the manager set a few lines above is a LinearLayoutManager.
        recyclerViewLayout.getRecyclerView().addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore: " + current_page);
            }
        });

        fetchData();
    }

    private void fetchData() {
        if (isFirstAnimate) {
            recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.LOADING);
            isFirstAnimate = false;
        }
        Api.DOME_ENDPOINT.getSoundboardList(getString(R.string.keyword)).enqueue(new SimpleCallback<SoundboardAppList>() {
            @Override
            public void onSuccess(SoundboardAppList res) {
                // A null body or a null list changes neither the adapter nor the state, so on the
                // first load the layout stays in LOADING.
                if (res != null && res.getSoundboardAppList() != null) {
                    adapter.setItems(res.getSoundboardAppList());

                    //update the view
                    if (res.getSoundboardAppList().size() > 0) {
                        // For example, 3 items give DATA, while 0 items give EMPTY, which shows
                        // the layout_empty_soundboard view set in afterViews.
                        if (recyclerViewLayout != null)
                            recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.DATA);
                    } else if (recyclerViewLayout != null) {
                        recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.EMPTY);
                    }
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Runs SimpleCallback's own error handling before the ERROR state is shown.
                super.onError(errorResponse);
                if (recyclerViewLayout != null)
                    recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.ERROR);
            }
        });
    }

    private void fetchSoundboardInfo() {
        Api.DOME_ENDPOINT.getSoundboardInfo().enqueue(new SimpleCallback<SoundboardInfo>() {
            @Override
            public void onSuccess(SoundboardInfo data) {
                DebuggingHelper.dumpObject(data);
                // Appends to the current title, so each success adds another suffix; for example,
                // title "X" with 5 apps and 20 mp3s becomes "X -- 5 Apps  - 20Sound".
                simpleToolbarLayout.setTitle(simpleToolbarLayout.getTitle() + " -- " + data.getSoundboardAppCount() + " Apps  - " + data.getSoundboardMp3Count() + "Sound");
            }
        });
    }

    private void fetchDataLoadMore(int currentPage) {
        // The size is taken before the request so that only the new rows are announced; for
        // example, 10 existing rows plus 10 fetched give an insert at 10 with a count of 10.
        int oldSize = adapter.getItemCount();

        // Asks for one page of 10 items using the given sort expression.
        Api.DOME_ENDPOINT.getSoundboardList(currentPage, 10, "[isRead-asc,date-desc]").enqueue(new SimpleCallback<SoundboardAppList>() {
            @Override
            public void onSuccess(SoundboardAppList soundboards) {
                adapter.getItems().addAll(soundboards.getSoundboardAppList());
                adapter.notifyItemRangeInserted(oldSize, adapter.getItemCount() - oldSize);

                recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.DATA);
            }
        });
    }


    @Override
    public void addToFavourite(Soundboard soundboard, int position) {
        // The add is persisted only by the save call that follows it.
        SoundboardStorage.getInstance()
                .add(soundboard)
                .save();
    }

    @Override
    public void goToDetail(Soundboard soundboard, int position) {
        // The detail screen receives only the soundboard's id, not the object.
        SoundboardDetailActivity_.intent(this)
                .id(soundboard.get_id())
                .start();
    }

    @Override
    public void removeFromFavourite(Soundboard soundboard, int position) {
        // Removes the stored entry with the soundboard's id; the row position is the list's, not
        // storage's.
        SoundboardStorage.getInstance()
                .remove(SoundboardStorage.getInstance().indexOf(soundboard.get_id()))
                .save();
    }

    @Override
    public void shareSoundboard(Soundboard soundboard, int position) {

        this.lastSelectedSoundboard = soundboard;
        AndroidAppInfo appInfo = new AndroidAppInfo();
        appInfo.setTitle(soundboard.getTitle());
        // The shared link points to this app's store page, built from its package name; only the
        // title comes from the soundboard.
        appInfo.setUrl("https://play.google.com/store/apps/details?id=" + App_.getInstance().getPackageName());
        Helper.getInstance().shareAndroidApp(getActivity(), appInfo);
    }
}
