/*
 * Fills list_item_basic_info rows for items that provide a photo URL, a name and a position.
 * Picasso loads the photo from the local file that its URL maps to, and the distance text comes
 * from LocationUtils using the item's position.
 */
package hr.privalio.krkhike.ui.general.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Data;
import hr.privalio.krkhike.db.model.interfaces.BasicInfo;
import hr.privalio.krkhike.utils.LocationUtils;
import hr.privalio.krkhike.utils.UtilsFile;

import java.io.File;
import java.util.List;

/**
 * Rows with the item's downloaded photo, its name and its distance from the user.
 */
public class BasicInfoAdapter<T extends Data & BasicInfo> extends AbstractDataAdapter<T> {

	public BasicInfoAdapter(List<T> items, Context context) {
		super(items, context);
	}

	@Override
	protected int getLayout() {
		return R.layout.list_item_basic_info;
	}

	@Override
	protected View setupView(T item, View view, int pos) {
		// The photo is read from the files folder, not the network; for example a URL ending in
		// /a.jpg maps to <files dir>/img_a.jpg.
		File photo = new File(UtilsFile.imageUrlToFilePath(item.getPhoto(), context));
		// Picasso's into(ImageView) cancels any earlier request for the same view, so a recycled
		// row won't later show the previous item's photo.
		Picasso.with(context).load(photo).into((ImageView) view.findViewById(R.id.image));
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		((TextView) view.findViewById(R.id.distance))
				.setText(LocationUtils.calculateDistanceToUser(context, item.getPosition()));
		return view;
	}
}
