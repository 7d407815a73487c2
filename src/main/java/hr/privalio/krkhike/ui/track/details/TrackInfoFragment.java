/*
 * Builds a track's info tab straight from the database. It reads the id from the hosting
 * activity's intent and loads the Track through TrackRepository. It then fills the code badge,
 * name, location, a multi-line summary and the description. Picasso loads the profile and marking
 * images from local files named after their URLs, so only images already stored in the files
 * folder can appear.
 */
package hr.privalio.krkhike.ui.track.details;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.utils.UtilsFile;

import java.io.File;

/**
 * The info tab: the data and the downloaded images of the activity's track.
 */
public class TrackInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_info, container, false);
        // The extra must name a stored track; if the extra is missing it reads as 0, and getById
        // gives null when no row matches.
        int id = getActivity().getIntent().getIntExtra(TrackDetailsActivity.EXTRA_ID, 0);
        Track track = new TrackRepository(getActivity()).getById(id);

        TextView code = (TextView) view.findViewById(R.id.track_code);
        code.setText(track.getCode());
        // The badge background is the circle drawable of the track's difficulty type.
        code.setBackgroundResource(track.getDifficultyType().circleDrawable);
        ((TextView) view.findViewById(R.id.track_name)).setText(track.getName());
        ((TextView) view.findViewById(R.id.track_location)).setText(track.getLocation());
        ((TextView) view.findViewById(R.id.track_info)).setText(
                getString(R.string.info_length, track.getLength()) + "\n"
                + getString(R.string.info_duration, track.getDuration()) + "\n"
                + getString(R.string.info_elevation, track.getElevation()) + "\n"
                + getString(R.string.info_highest, track.getHighest()) + "\n"
                + getString(R.string.info_lowest, track.getLowest()));
        ((TextView) view.findViewById(R.id.track_description)).setText(track.getDescription());

        // Picasso loads asynchronously, so the view is returned before the images appear.
        loadImage(track.getProfile_image(), (ImageView) view.findViewById(R.id.track_profile));
        loadImage(track.getMarking(), (ImageView) view.findViewById(R.id.track_marking));
        return view;
    }

    /**
     * The URL goes through the same img_ mapping the adapters use, so the file name is the URL's
     * last segment with that prefix.
     */
    private void loadImage(String url, ImageView imageView) {
        Picasso.with(getActivity()).load(new File(UtilsFile.imageUrlToFilePath(url, getActivity()))).into(imageView);
    }
}
