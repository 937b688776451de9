/*
 * Lists the soundboards saved in local favourite storage and reacts to row actions: opening
 * details, adding or removing favourites and sharing. afterViews wires the adapter and a vertical,
 * non-swipeable list, then fills it from storage and switches between the data state and the empty
 * state. Each handler receives the tapped soundboard and its position. A paged server fetch that
 * appends to the adapter is also present.
 */
package com.prirenor.soundboard.dome.ui.soundboard.favourited;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.bilgetech.widgets.RecyclerViewLayout;
import com.bilgetech.widgets.ui.toolbar.SimpleToolbarLayout_;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.model.AndroidAppInfo;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.api.model.SoundboardAppList;
import com.prirenor.soundboard.dome.base.App_;
import com.prirenor.soundboard.dome.helper.Helper;
import com.prirenor.soundboard.dome.storage.SoundboardStorage;
import com.prirenor.soundboard.dome.ui.soundboard.SoundboardItemView;
import com.prirenor.soundboard.dome.ui.soundboard.detail.SoundboardDetailActivity_;
import com.prirenor.soundboard.dome.ui.soundboard.list.SoundboardListAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_newest_list)
public class FragmentFavouritedList extends Fragment implements SoundboardItemView.AppListCallback {

    @ViewById
    protected SimpleToolbarLayout_ simpleToolbarLayout;
    @Bean
    protected SoundboardListAdapter adapter;
    @ViewById(R.id.recyclerViewLayout)
    protected RecyclerViewLayout recyclerViewLayout;
    private boolean isFirstAnimate=true;
    private Soundboard lastSelectedSoundboard;


    @AfterViews
    protected void afterViews() {

        // The fragment itself receives the row callbacks, so the listener is set before any rows
        // are bound.
        adapter.setItemClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(App_.getInstance());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLayout.getRecyclerView().setLayoutManager(llm);
        // Swiping is turned off and the empty-state layout is given before fetchData runs, so the
        // empty view is ready when fetchData picks a state.
        recyclerViewLayout.setSwipeable(false);
        recyclerViewLayout.setDataAdapter(adapter);
        recyclerViewLayout.setEmptyViewResId(R.layout.layout_empty_soundboard);
        fetchData();



    }

    private void fetchDataLoadMore(int currentPage) {

        // The size is taken before the request so that the insert range covers only the new items.
        // With 10 rows already shown and 10 returned, rows 10 to 19 are announced.
        final int oldSize = adapter.getItemCount();
        // Asks for the given page with ten items per page and a fixed sort string.
        Api.DOME_ENDPOINT.getSoundboardList(currentPage,10,"[isRead-asc,date-desc]").enqueue(new SimpleCallback<SoundboardAppList>() {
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
        // Adds the soundboard to storage and saves straight away.
        SoundboardStorage.getInstance().add(soundboard).save();

    }


    @Override
    public void goToDetail(Soundboard soundboard, int position) {
        // Only the id is passed to the detail screen, which fetches the full data itself.
        SoundboardDetailActivity_.intent(this).id(soundboard.get_id()).start();
    }


    @Override
    public void removeFromFavourite(Soundboard soundboard, int position) {
        // Removes the stored entry with the soundboard's id, since rows are not refreshed after a
        // removal and their positions drift from storage's.
        SoundboardStorage.getInstance().remove(SoundboardStorage.getInstance().indexOf(soundboard.get_id())).save();

    }

    @Override
    public void shareSoundboard(Soundboard soundboard, int position) {
        // Remembers the shared soundboard, then shares a store listing link built from the app's
        // package name and titled with the soundboard's title.
        lastSelectedSoundboard=soundboard;
        AndroidAppInfo appInfo=new AndroidAppInfo();
        appInfo.setTitle(soundboard.getTitle());
        appInfo.setUrl("https://play.google.com/store/apps/details?id=" +App_.getInstance().getPackageName());
        Helper.getInstance().shareAndroidApp(getActivity(),appInfo);

    }


    private void fetchData() {
        // The value that load returns is checked, and a null storage is treated the same as an
        // empty one.
        SoundboardStorage soundboardStorage = SoundboardStorage.getInstance().load();

        if (soundboardStorage != null) {

            adapter.setItems(soundboardStorage.getSoundboardList());

            // Any stored soundboard shows the data state, and a count of zero shows the empty
            // layout.
            recyclerViewLayout.setCurrentState(soundboardStorage.getSoundboardList().size() > 0 ? RecyclerViewLayout.State.DATA: RecyclerViewLayout.State.EMPTY);

        }
        else {
            recyclerViewLayout.setCurrentState(RecyclerViewLayout.State.EMPTY);

        }




    }


}
