/*
 * Holds references to one layout's views as public final fields: a country code picker, a chip
 * group, a plain message field, a Material number field, two Material buttons and a toolbar. The
 * constructor takes each view once and callers then read the fields directly.
 */
package app.binding;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public final class ContactInputBinding {
  public final CountryCodePicker countryCodePicker;
  public final ChipGroup chipGroup;
  public final EditText messageInput;
  /**
   * Unlike messageInput, this field is typed as TextInputEditText, so callers get that subclass
   * without a cast.
   */
  public final TextInputEditText numberInput;
  public final MaterialButton sendButton;
  public final MaterialButton shareButton;
  public final MaterialToolbar toolbar;

    /**
     * sendButton and shareButton share a type, so swapping those arguments compiles but wires
     * the wrong buttons. No argument is null-checked.
     */
    public ContactInputBinding(ConstraintLayout rootView,
                               CountryCodePicker countryCodePicker,
                              ChipGroup chipGroup, EditText messageInput,
                              TextInputEditText numberInput,
                              MaterialButton sendButton,
                              MaterialButton shareButton,
                              MaterialToolbar toolbar) {
    // Each final field must be assigned exactly once here, so adding a view means adding a field,
    // a parameter and an assignment, or the class won't compile.
    this.countryCodePicker = countryCodePicker;
    this.chipGroup = chipGroup;
    this.messageInput = messageInput;
    this.numberInput = numberInput;
    this.sendButton = sendButton;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
  }

}
