/*
 * Adapter that turns soundboard items into SoundboardItemView rows, built through
 * SoundboardItemView_ with the injected context. Each bind attaches the listener set by the
 * fragment, plus a favourite flag looked up in SoundboardStorage by id at that moment.
 */
package com.prirenor.soundboard.dome.ui.soundboard.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bilgetech.base.BaseRecyclerViewAdapter;
import com.bilgetech.base.ViewWrapper;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.storage.SoundboardStorage;
import com.prirenor.soundboard.dome.ui.soundboard.SoundboardItemView;
import com.prirenor.soundboard.dome.ui.soundboard.SoundboardItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SoundboardListAdapter extends BaseRecyclerViewAdapter<Soundboard, SoundboardItemView> {
    @RootContext
    Context context;

    private SoundboardItemView.AppListCallback itemClickListener;

    /**
     * Each bind reads this field, so rows bound before it is set keep a null callback until they
     * are rebound.
     */
    public void setItemClickListener(SoundboardItemView.AppListCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected SoundboardItemView onCreateItemView(ViewGroup viewGroup, int viewType) {
        return SoundboardItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewWrapper<SoundboardItemView> holder, int position) {
        final Soundboard soundboard = items.get(position);

        SoundboardItemView view = holder.getView();
        view.setAppListCallback(this.itemClickListener);

        // Storage is read on every bind, so a row shows the current favourite state only after it
        // is rebound.
        boolean isFavourited = SoundboardStorage.getInstance().isExists(soundboard.get_id());
        view.bind(soundboard, position, isFavourited);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base class's items list.
        return items.size();
    }
}
