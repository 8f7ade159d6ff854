/*
 * Builds a wizard page that lists the session's account permissions as checkable rows under one
 * header row. The constructor reads the permissions response from the session and keeps the
 * entries that the subclass's shouldShow accepts. createView then inflates the layout, places the
 * header item first and one mapped item per kept permission after it, and wires the shared click
 * listener. A click first runs the subclass's onPositionClicked and enables Next. It then maps the
 * list position back to the kept permission and passes that permission to onPermissionSelected.
 */
package ebill.permission.wizard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.client.feature.accounts.mapper.PermissionItemMapper;
import app.mobile.banking.client.base.list.HeaderItem;
import app.listitems.ListItem2;
import app.core.ServiceLocator;
import app.base.wizard.core.WizardActivity;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPermissionListPage<M extends IWizardModel> extends WizardPage<WizardActivity, M> {
    public List<AccountPermissions> permissions;
    public LayoutInflater inflater;
    public ArrayAdapter<ListItem2> adapter;
    public ListView listView;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onPositionClicked(position);
            // Next is enabled on every click, including the header row, before any bounds check.
            host.setNextEnabled(true);
            host.updateNextButton();

            // setupAdapter puts the header at position 0, so permission i sits at position i + 1:
            // a click on position 3 selects permission 2. A header click gives -1 and the range
            // check skips onPermissionSelected.
            int index = position - 1;//Subtract firstSection
            if (index >= 0 && index < getPermissions().size()) {
                AccountPermissions permission = getPermissions().get(index);
                onPermissionSelected(permission);
            }

        }
    };

    public AbstractPermissionListPage(WizardActivity wizardActivity, M model) {
        super(wizardActivity, model);
        // Kept for createView, which inflates the page layout with it.
        inflater = wizardActivity.getLayoutInflater();
        // Called from the superclass constructor, so shouldShow runs before any subclass
        // constructor body or field initializer has run.
        loadPermissions();
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.permissionListPage, parent, false);
        // listView must be set before setupAdapter, which installs the adapter on it.
        listView = (ListView) view.findViewById(ViewIds.permissionList);
        setupAdapter();
        listView.setOnItemClickListener(itemClickListener);
        bindListView(listView);
        return view;
    }

    public abstract void bindListView(ListView listView);

    public abstract ArrayAdapter<ListItem2> createAdapter(List<ListItem2> listItems);

    public abstract boolean shouldShow(AccountPermissions permission);

    public abstract void onPermissionSelected(AccountPermissions permission);

    public abstract void onPositionClicked(int position);

    /**
     * Reads the currency flag and base currency once for all rows. It maps permissions in
     * getPermissions order, which the position-minus-one lookup in the click listener depends on.
     */
    public final List<ListItem2> buildPermissionItems() {
        List<ListItem2> listItems = new ArrayList<>();
        boolean showAlwaysPostfix = FeatureConfig.isCurrencyAlwaysShownAsPostfix();
        String currencyLabel = BackendResponseUtils.getBaseCurrency();
        for (AccountPermissions permission : getPermissions()) {
            listItems.add(PermissionItemMapper.map(permission, currencyLabel, showAlwaysPostfix));
        }
        return listItems;
    }

    public abstract HeaderItem createHeaderItem();

    public ArrayAdapter<ListItem2> getAdapter() {
        return adapter;
    }

    /**
     * Keeps the order of the session's list and drops entries that shouldShow rejects, so an empty
     * session list gives an empty page below the header.
     */
    public List<AccountPermissions> loadFilteredPermissions() {
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        List<AccountPermissions> allAccountPermissions = session.getPermissionsAndDefaultsResponse().getAccountPermissions();

        List<AccountPermissions> filteredList = new ArrayList<>();

        for (AccountPermissions permissions : allAccountPermissions) {
            if (shouldShow(permissions)) {
                filteredList.add(permissions);
            }
        }
        return filteredList;
    }

    public List<AccountPermissions> getPermissions() {
        return permissions;
    }

    /**
     * Replacing the list does not rebuild the adapter; rows change only after setupAdapter runs
     * again.
     */
    public void setPermissions(List<AccountPermissions> availablePermits) {
        this.permissions = availablePermits;
    }

    public void setupAdapter() {
        List<ListItem2> itemList = new ArrayList<>();
        // The header goes first so that position 0 is always the header row.
        itemList.add(createHeaderItem());
        itemList.addAll(buildPermissionItems());
        adapter = createAdapter(itemList);
        listView.setAdapter(adapter);
    }

    public void loadPermissions() {
        setPermissions(loadFilteredPermissions());
    }
}
