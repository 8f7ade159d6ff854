/*
 * Runs a multi-page flow inside one activity. A subclass fills the page and model lists in
 * createWizardPagesAndModels, then startWizard builds every page view once. showPage swaps the
 * current view into the container and updates title, step progress and buttons. The current page
 * is tracked by an index that pages and pageViews share. Next goes through onNextPressed, back and
 * system back through onNavigateBack, and pages steer the shared controls with setNextEnabled,
 * setLoading and setResultMessage.
 */
package app.base.wizard.core;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.mobile.banking.client.base.wizard.page.WizardPage;

/**
 * A screen that leads through its pages one at a time, with next and back buttons, a step
 * progress bar and a loading indicator. Subclasses create the pages and their models.
 */
public abstract class WizardActivity extends AppCompatActivity {

    /**
     * Filled by the subclass; pages and pageViews stay index-aligned because startWizard creates
     * one view per page in list order.
     */
    private final List<WizardPage> pages = new ArrayList<>();
    private final List<IWizardModel> models = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    /**
     * Stays -1 until the first page is shown, which lets startWizard run only once.
     */
    private int currentIndex = -1;
    private ViewGroup pageContainer;
    private ProgressBar stepProgress;
    private View loadingView;
    private Button nextButton;
    private Button backButton;
    private TextView titleView;
    /**
     * What the page wants for the next button, kept apart from loading so that setLoading(false)
     * can restore it.
     */
    private boolean nextEnabled = true;
    private boolean submitSuccessful;
    private String resultMessage;

    public abstract String getFeatureName();

    public abstract void createWizardPagesAndModels(List<WizardPage> pages, List<IWizardModel> models);

    public String getWizardTitle() {
        // A title resource id of 0 means there is none, giving an empty title.
        return getTitleResId() == 0 ? "" : getString(getTitleResId());
    }

    public String getWizardSubtitle() {
        return "";
    }

    public String getConfirmationTitle() {
        return getWizardTitle();
    }

    public String getSummaryTitle() {
        return getWizardTitle();
    }

    public int getThemeResId() {
        return 0;
    }

    public int getLayoutResId() {
        return R.layout.wizard_screen;
    }

    public int getTitleResId() {
        return 0;
    }

    public String getNextButtonText() {
        // With 3 pages, index 2 gives the finish text and indexes 0 and 1 give the next text.
        return getString(currentIndex == pages.size() - 1 ? R.string.wizard_finish : R.string.wizard_next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views are
        // inflated with it.
        if (getThemeResId() != 0) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        pageContainer = findViewById(R.id.wizard_page_container);
        stepProgress = findViewById(R.id.wizard_progress);
        loadingView = findViewById(R.id.wizard_loading);
        nextButton = findViewById(R.id.wizard_next);
        backButton = findViewById(R.id.wizard_back);
        titleView = findViewById(R.id.wizard_title);
        // The user may go on only from a page that validates; a page that does not (Scanner+)
        // goes on by itself through onNextPressed. On the last page "Done" always closes the wizard.
        nextButton.setOnClickListener(v -> {
            if (getCurrentPage().validate() || currentIndex == pages.size() - 1) {
                onNextPressed();
            }
        });
        backButton.setOnClickListener(v -> onNavigateBack());
        // Views are looked up first so the hooks and the subclass's pages can use them;
        // startWizard comes last because it needs the filled page list.
        onCreateWizard(savedInstanceState);
        initialize(savedInstanceState);
        createWizardPagesAndModels(pages, models);
        startWizard();
    }

    public void onCreateWizard(Bundle savedInstanceState) {
    }

    public void initialize(Bundle savedInstanceState) {
    }

    /**
     * Builds the views of the pages and shows the first one; runs once.
     */
    public void startWizard() {
        // An empty page list shows nothing and leaves currentIndex at -1.
        if (currentIndex >= 0 || pages.isEmpty()) {
            return;
        }
        for (WizardPage page : pages) {
            pageViews.add(page.createView(pageContainer));
        }
        // Max is the page count and progress the 1-based index, so the second of four pages shows
        // 2 of 4.
        stepProgress.setMax(pages.size());
        showPage(pages.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeWizard();
    }

    public void onResumeWizard() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createOptionsMenu(menu);
    }

    public boolean createOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public WizardPage getCurrentPage() {
        return currentIndex < 0 ? null : pages.get(currentIndex);
    }

    public boolean isCurrentPage(WizardPage page) {
        return page != null && getCurrentPage() == page;
    }

    public void showPage(WizardPage page) {
        // The old page is told it is hidden before currentIndex moves, since getCurrentPage reads
        // that index.
        WizardPage previous = getCurrentPage();
        if (previous != null) {
            previous.onVisibilityChanged(false);
        }
        // The page must be in the list: indexOf gives its position, which also picks its view from
        // pageViews.
        currentIndex = pages.indexOf(page);
        pageContainer.removeAllViews();
        pageContainer.addView(pageViews.get(currentIndex));
        stepProgress.setProgress(currentIndex + 1);
        // A page without a title falls back to the wizard subtitle, and the text is read as HTML.
        String title = page.getTitle() != null ? page.getTitle() : getWizardSubtitle();
        titleView.setText(Html.fromHtml(title));
        setTitle(getWizardTitle());
        // onShow runs before updateNextButton, so a change to nextEnabled made there shows up
        // together with the text and back visibility for the new index.
        page.onShow();
        page.onVisibilityChanged(true);
        updateNextButton();
    }

    /**
     * Goes to the next page; the last page finishes the wizard.
     */
    public void onNextPressed() {
        if (currentIndex == pages.size() - 1) {
            finish();
        } else {
            showPage(pages.get(currentIndex + 1));
        }
    }

    public void onNavigateBack() {
        WizardPage page = getCurrentPage();
        // On the first page, or on a page whose canGoBack is false, back closes the whole activity
        // instead.
        if (currentIndex > 0 && page.canGoBack()) {
            showPage(pages.get(currentIndex - 1));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onNavigateBack();
    }

    public void onPermissionDenied() {
        finish();
    }

    public void setNextEnabled(boolean enabled) {
        nextEnabled = enabled;
        updateNextButton();
    }

    public void updateNextButton() {
        nextButton.setEnabled(nextEnabled);
        nextButton.setText(getNextButtonText());
        WizardPage page = getCurrentPage();
        // currentIndex > 0 is tested first, so page is not read before any page is shown;
        // INVISIBLE keeps the button's space in the layout.
        backButton.setVisibility(currentIndex > 0 && page.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        setProgressVisible(loading);
        // Leaves nextEnabled as it is, so ending the loading restores what the page last asked
        // for.
        nextButton.setEnabled(!loading && nextEnabled);
    }

    public void setSubmitSuccessful(boolean submitSuccessful) {
        this.submitSuccessful = submitSuccessful;
    }

    public void setResultMessage(String resultMessage) {
        // Read by the summary page when it is shown, so it must be set before that page opens.
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
