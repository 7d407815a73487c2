/*
 * Shows one tourist office's photo, address, phone, email, web address and opening hours, each
 * with a button that acts on it. loadData reads the office id from the arguments, fetches the
 * office from the repository and calls fillInfo, which writes into the injected views, so the
 * views must be bound before loadData runs. The photo is loaded from a local file whose path is
 * derived from the office's photo URL, and the image is hidden if loading fails.
 */
package hr.privalio.krkhike.ui.touristoffice.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.ui.general.fragment.BaseFragment;
import hr.privalio.krkhike.ui.general.widget.DirectionsImageButton;
import hr.privalio.krkhike.ui.general.widget.EmailImageButton;
import hr.privalio.krkhike.ui.general.widget.OpenWebImageButton;
import hr.privalio.krkhike.ui.general.widget.PhoneCallImageButton;
import hr.privalio.krkhike.utils.UtilsFile;

import java.io.File;

public class TouristOfficeDetailsFragment extends BaseFragment {

    /**
     * Must match the key the activity uses when it puts the id into the arguments.
     */
    public static String EXTRA_ID = "id";

    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.email)
    TextView email;
    @InjectView(R.id.web)
    TextView web;
    @InjectView(R.id.hours)
    TextView hours;
    @InjectView(R.id.btnAddress)
    DirectionsImageButton btnAddress;
    @InjectView(R.id.btnPhone)
    PhoneCallImageButton btnPhone;
    @InjectView(R.id.btnEmail)
    EmailImageButton btnEmail;
    @InjectView(R.id.btnWeb)
    OpenWebImageButton btnWeb;

    private TouristOffice touristOffice;

    private void fillInfo() {
        // The photo is read from a local file rather than the network; the URL is only mapped to a
        // path on the device.
        String imagePath = UtilsFile.imageUrlToFilePath(touristOffice.getPhoto(), getActivity());
        File imageFile = new File(imagePath);

        Picasso.with(getActivity()).load(imageFile).into(image, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // Hides the image view so a missing or unreadable file leaves no empty space above
                // the text.
                image.setVisibility(View.GONE);
            }
        });
        address.setText(touristOffice.getFullAddress());
        phone.setText(touristOffice.getPhone());
        email.setText(touristOffice.getEmail());
        web.setText(touristOffice.getUrl());
        hours.setText(touristOffice.getTime());

        // Each action button gets the same value its text view shows, except directions, which
        // uses the office's map position.
        btnAddress.setTargetLocation(touristOffice.getPosition());
        btnEmail.setEmail(touristOffice.getEmail());
        btnPhone.setPhoneNumber(touristOffice.getPhone());
        btnWeb.setUrl(touristOffice.getUrl());

        Font.OPEN_SANS_REGULAR.apply(getActivity(), address, phone, email, web, hours);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tourist_office_details;
    }

    @Override
    protected void updateUi() {

    }

    @Override
    protected void loadData() {
        // -1 stands in when the id is absent, and it is passed to the repository unchanged.
        int id = getArguments().getInt(EXTRA_ID, -1);

        TouristOfficeRepository repo = new TouristOfficeRepository(getActivity());
        touristOffice = repo.getById(id);

        fillInfo();
    }
}
