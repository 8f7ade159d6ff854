package app.client.android.banking.shared.widget.picker;

public class CountrySelectorDialog {
}
