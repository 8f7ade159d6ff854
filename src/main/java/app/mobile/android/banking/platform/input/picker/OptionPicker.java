package app.mobile.android.banking.platform.input.picker;

public class OptionPicker {
}
