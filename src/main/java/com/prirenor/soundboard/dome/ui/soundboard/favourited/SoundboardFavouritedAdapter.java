/*
 * Supplies soundboard rows to a recycler list. It builds each row view and rebinds it with its
 * item, position, favourite flag and click callback.
 */
package com.prirenor.soundboard.dome.ui.soundboard.favourited;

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
public class SoundboardFavouritedAdapter extends BaseRecyclerViewAdapter<Soundboard, SoundboardItemView> {


    @RootContext
    Context context;

    private SoundboardItemView.AppListCallback itemClickListener;


    public void setItemClickListener(SoundboardItemView.AppListCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected SoundboardItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Rows use the injected root context rather than the parent's.
        return SoundboardItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewWrapper<SoundboardItemView> holder, int position) {
        Soundboard soundboard = items.get(position);
        SoundboardItemView view = holder.getView();
        // A recycled view may still hold another callback, so the callback is set on every bind,
        // before bind itself runs.
        view.setAppListCallback(itemClickListener);
        // Favourite state is read from storage at bind time, so a row shows what storage holds
        // whenever it is rebound.
        boolean isFavourited = SoundboardStorage.getInstance().isExists(soundboard.get_id());
        view.bind(soundboard,position,isFavourited);

    }


    @Override
    public int getItemCount() {
        // The count is the size of the item list.
        return items.size();
    }
}
