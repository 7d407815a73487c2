/*
 * Base fragment for a clickable list. It inflates a layout that must contain R.id.list, binds the
 * list view, registers itself as the item click listener, and then builds the adapter on a
 * background task, attaching it once it is ready. Subclasses supply getAdapter and onItemClick,
 * and may override getLayout with any layout that still holds R.id.list.
 */
package hr.privalio.krkhike.ui.general.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Data;
import hr.privalio.krkhike.ui.general.adapter.AbstractBikeAdapter;

public abstract class AbstractListFragment<T extends Data> extends Fragment implements AdapterView.OnItemClickListener {
	@InjectView(R.id.list)
	protected ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayout(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first, because listView stays null until it runs.
		ButterKnife.inject(this, view);
		listView.setOnItemClickListener(this);
		// The load is started only while the fragment is attached to an activity.
		if (getActivity() != null) {
			new LoadDataTask().execute();
		}
	}

	protected int getLayout() {
		return R.layout.fragment_list;
	}

	/**
	 * Called on a background thread, so it may do slow loading but must not touch views. Returning
	 * null leaves the list without an adapter.
	 */
	protected abstract AbstractBikeAdapter<T> getAdapter();

	private class LoadDataTask extends AsyncTask<Void, Void, AbstractBikeAdapter<T>> {

		@Override
		protected AbstractBikeAdapter<T> doInBackground(Void... params) {
			return getAdapter();
		}

		@Override
		protected void onPostExecute(AbstractBikeAdapter<T> result) {
			// Runs on the main thread, where attaching the adapter is allowed.
			if (result != null)
				listView.setAdapter(result);
		}
	}
}
