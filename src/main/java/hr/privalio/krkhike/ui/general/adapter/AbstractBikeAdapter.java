/*
 * Base list adapter over a list of Data items. Count and items come straight from the list, and
 * getItemId returns each item's database id, so an id passed to a click listener can go directly
 * to Repository.getById.
 */
package hr.privalio.krkhike.ui.general.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import hr.privalio.krkhike.db.model.Data;

import java.util.List;

/**
 * A list adapter whose item ids are the items' own ids.
 */
public abstract class AbstractBikeAdapter<T extends Data> extends BaseAdapter {
	protected List<T> items;
	protected Context context;

	public AbstractBikeAdapter(List<T> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The int id is widened to the long that the adapter API expects.
		return items.get(pos).getId();
	}
}
