/*
 * Shows one soundboard's details, fetched by id from the server, and lists its sounds as rows that
 * this activity listens to. A successful response stores the soundboard, binds the header, fills
 * the description and builds the rows. Because rows exist only after that, the play and share
 * handlers can rely on soundboard being set. Playing stops every other sound first, and sharing
 * downloads the mp3 behind a progress dialog before handing the file on.
 */
package com.prirenor.soundboard.dome.ui.soundboard.detail;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.ApiGenerator;
import com.prirenor.soundboard.dome.api.callback.DownloadCallback;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.api.model.SoundboardDetail;
import com.prirenor.soundboard.dome.base.BaseActivity;
import com.prirenor.soundboard.dome.helper.Helper;
import com.prirenor.soundboard.dome.model.Sound;
import com.prirenor.soundboard.dome.storage.SoundboardStorage;
import com.prirenor.soundboard.dome.ui.soundboard.SoundboardItemView_;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_soundboard_detail)
public class SoundboardDetailActivity extends BaseActivity implements PlayListItemView.PlayListListener {
    public static final String TAG = SoundboardDetailActivity.class.getSimpleName();
    @Extra
    protected String id;

    @ViewById
    protected TextView tvDescription;
    @ViewById
    protected SoundboardItemView_ soundboardItemView;

    private Soundboard soundboard;

    @ViewById
    protected LinearLayout playListContainer;


    @AfterViews
    void afterViews() {

        fetchData();

    }

    void fetchData() {

        // The request path is the base URL, then /SoundboardAppDetail/, then the id extra, so an
        // id of abc gives the base URL followed by /SoundboardAppDetail/abc.
        Api.DOME_ENDPOINT.getSoundboardDetail(ApiGenerator.getURL() + "/SoundboardAppDetail/" + id).enqueue(new SimpleCallback<SoundboardDetail>() {
            @Override
            public void onSuccess(SoundboardDetail data) {

                soundboard = data.getSoundboard();
                // The header's favourite state comes from local storage, not from the response.
                boolean isFavourited = SoundboardStorage.getInstance().isExists(soundboard.get_id());
                soundboardItemView.bind(soundboard, 0, isFavourited);
                tvDescription.setText(soundboard.getDescription());
                setPlayListLayout(soundboard.getSounds());


            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // On failure only the description changes, and no rows are built.
                tvDescription.setText("Error");

            }
        });


    }


    public void setPlayListLayout(ArrayList<Sound> playList) {
        // Clearing first means a repeated call replaces the rows instead of adding to them. An
        // empty list leaves the container empty.
        playListContainer.removeAllViews();
        for (Sound sound : playList) {
            PlayListItemView playListItem = PlayListItemView_.build(this);
            playListItem.bind(sound);
            playListItem.setListListener(this);
            playListContainer.addView(playListItem);
        }
    }

    @Click(R.id.back)
    @Override
    public void onBackPressed() {
        // Sounds are stopped after back navigation has begun, both for the back view and for the
        // system back action.
        super.onBackPressed();
        Helper.getInstance().stopAllSounds();


    }

    @Override
    public void onClickPlay(Sound sound) {

        // Stopping first keeps playback to one sound at a time. The source URL is built from the
        // sound and the soundboard id.
        Helper.getInstance().stopAllSounds();
        Helper.getInstance().playAudio(sound.getDataSourceUrl(soundboard.get_id()));
    }

    @Override
    public void onClickShare(Sound sound) {

        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait",
                "Loading..");


        Log.d(TAG, "onClickShare: "+sound.getDataSourceUrl(soundboard.get_id()));

        // The saved file name joins the soundboard id and the sound title, so id abc and title
        // Intro give abc_Intro.mp3. The dialog is dismissed on both success and failure.
        Helper.getInstance().download(sound.getMp3() , soundboard.get_id() +"_" + sound.getTitle() + ".mp3", new DownloadCallback() {
                    @Override
                    public void downloaded(File file) {

                        progressDialog.dismiss();
                        shareAudioLocalSound(file);
                    }

                    @Override
                    public void failure() {
                        progressDialog.dismiss();

                    }
                }
        );
    }

    @Override
    public void onClickAddToFavouriteList(Sound sound) {

    }
}
