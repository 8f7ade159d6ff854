package app.banking.mobile.base.shared.widget.dialog;

public class PickerDialog {
}
