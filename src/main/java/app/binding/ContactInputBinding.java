package app.binding;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * Holds direct references to a contact input layout's views. Every field is final and set only in
 * the constructor.
 */
public final class ContactInputBinding {
  public final CountryCodePicker countryCodePicker;
  public final ChipGroup chipGroup;
  public final EditText editText;
  public final TextInputEditText textInput;
  // The message and number fields under the names that SendClickListener reads.
  public final EditText messageInput;
  public final TextInputEditText numberInput;
  public final MaterialButton firstButton;
  public final MaterialButton secondButton;
  public final MaterialToolbar toolbar;

    /**
     * firstButton and secondButton share a type, so swapping those arguments compiles but wires
     * the wrong buttons. No argument is null-checked.
     */
    public ContactInputBinding(ConstraintLayout rootView,
                               CountryCodePicker countryCodePicker,
                              ChipGroup chipGroup, EditText editText,
                              TextInputEditText textInput,
                              MaterialButton firstButton,
                              MaterialButton secondButton,
                              MaterialToolbar toolbar) {
    this.countryCodePicker = countryCodePicker;
    this.chipGroup = chipGroup;
    this.editText = editText;
    this.textInput = textInput;
    this.messageInput = editText;
    this.numberInput = textInput;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
  }

}
