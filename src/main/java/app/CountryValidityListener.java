/*
 * Reacts to phone-number validity changes from a CountryCodePicker. It swaps the icon, label text
 * and colour on an OpenWpAct and records the result in that activity's isPhoneValid flag.
 */
package app;

import com.hbb20.CountryCodePicker;
import com.alnolix.webscannersatussaver.OpenWpAct;
import com.alnolix.webscannersatussaver.R;

public class CountryValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {
  public final OpenWpAct activity;

  public CountryValidityListener(OpenWpAct activity) {
    this.activity = activity;
  }

  @Override
  public void onValidityChanged(boolean isValid) {
    if (isValid) {
      activity.validityIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_assignment_turned_in));
      activity.validityText.setText("Valid Number");
      activity.validityText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
      // The flag is set in both branches, so it always reflects the latest callback.
      activity.isPhoneValid = true;
    } else {
      activity.validityIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_assignment_late));
      activity.validityText.setText("Invalid Number");
      activity.validityText.setTextColor(activity.getResources().getColor(R.color.colorAccent));
      activity.isPhoneValid = false;
    }
  }
}
