/*
 * Lists tourist offices nearest first and opens the detail screen for a tapped one. The adapter is
 * built from every office in the repository, sorted by a distance comparator around the user's
 * last known position, and shown with the basic info adapter.
 */
package hr.privalio.krkhike.ui.touristoffice.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.model.comparator.DistanceComparator;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.ui.general.adapter.AbstractBikeAdapter;
import hr.privalio.krkhike.ui.general.adapter.BasicInfoAdapter;
import hr.privalio.krkhike.ui.general.fragment.AbstractListFragment;
import hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsActivity;
import hr.privalio.krkhike.utils.LocationUtils;

import java.util.Collections;
import java.util.List;

public class TouristOfficesFragment extends AbstractListFragment<TouristOffice> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setDividerHeight(0);
    }

    @Override
    protected AbstractBikeAdapter<TouristOffice> getAdapter() {
        Context context = getActivity();

        List<TouristOffice> list = new TouristOfficeRepository(context).getAll();

        // Sorted in place before the adapter receives the list, so rows appear in distance order
        // only as of this call.
        Collections.sort(list, new DistanceComparator(LocationUtils.getLastUserPos(context)));

        return new BasicInfoAdapter<>(list, context);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        Intent i = new Intent(getActivity(), TouristOfficeDetailsActivity.class);
        // The adapter's row id is narrowed to int and sent as the office id; the details activity
        // reads it with -1 as default and closes on that value.
        i.putExtra(TouristOfficeDetailsActivity.EXTRA_ID, (int) id);
        startActivity(i);
    }
}
