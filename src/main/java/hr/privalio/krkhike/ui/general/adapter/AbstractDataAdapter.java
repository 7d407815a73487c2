/*
 * Adds row recycling and filtering to the id-keyed adapter. getView inflates getLayout() only when
 * no recycled row is given and lets setupView fill it. filter replaces the shown list with the
 * filter's result over the list given at construction.
 */
package hr.privalio.krkhike.ui.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.privalio.krkhike.db.model.Data;
import hr.privalio.krkhike.db.model.filter.Filter;

import java.util.List;

/**
 * Rows from one layout, filled by setupView. A filter always applies to the full list.
 */
public abstract class AbstractDataAdapter<T extends Data> extends AbstractBikeAdapter<T> {
	/**
	 * Keeps the constructor's list so that each filter starts from every item and successive
	 * filters don't narrow an already filtered result; at first both fields hold the same list
	 * object.
	 */
	private final List<T> allItems;

	public AbstractDataAdapter(List<T> items, Context context) {
		super(items, context);
		allItems = items;
	}

	protected abstract int getLayout();

	protected abstract View setupView(T item, View view, int pos);

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row still shows its previous item, so setupView must set every field it uses.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(getLayout(), parent, false);
		}
		return setupView(getItem(pos), view, pos);
	}

	public void filter(Filter<T> filter) {
		items = filter.filter(allItems);
		notifyDataSetChanged();
	}
}
