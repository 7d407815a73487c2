/*
 * Binds the detail fragment's view fields to views in its layout and clears them again. inject
 * looks up each id through the ButterKnife finder, which treats every view as required, and casts
 * it to the field's type; reset sets all ten fields back to null so the fragment stops holding its
 * views.
 */
package hr.privalio.krkhike.ui.touristoffice.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.widget.DirectionsImageButton;
import hr.privalio.krkhike.ui.general.widget.EmailImageButton;
import hr.privalio.krkhike.ui.general.widget.OpenWebImageButton;
import hr.privalio.krkhike.ui.general.widget.PhoneCallImageButton;

public class TouristOfficeDetailsFragment$$ViewInjector {
  /**
   * source is the object the finder searches, such as the fragment's root view; the text names the
   * field in the error raised when a required view is missing, and a wrong view type fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (TextView) view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (TextView) view;
    view = finder.findRequiredView(source, R.id.hours, "field 'hours'");
    target.hours = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnAddress, "field 'btnAddress'");
    target.btnAddress = (DirectionsImageButton) view;
    view = finder.findRequiredView(source, R.id.btnPhone, "field 'btnPhone'");
    target.btnPhone = (PhoneCallImageButton) view;
    view = finder.findRequiredView(source, R.id.btnEmail, "field 'btnEmail'");
    target.btnEmail = (EmailImageButton) view;
    view = finder.findRequiredView(source, R.id.btnWeb, "field 'btnWeb'");
    target.btnWeb = (OpenWebImageButton) view;
  }

  /**
   * Call when the fragment's view is destroyed so no stale views stay referenced.
   */
  public static void reset(hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsFragment target) {
    target.image = null;
    target.address = null;
    target.phone = null;
    target.email = null;
    target.web = null;
    target.hours = null;
    target.btnAddress = null;
    target.btnPhone = null;
    target.btnEmail = null;
    target.btnWeb = null;
  }
}
