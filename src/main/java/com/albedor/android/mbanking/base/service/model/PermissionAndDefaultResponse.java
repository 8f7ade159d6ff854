/*
 * Holds the permissions and default settings a client receives in one response, deserialized by
 * Simple XML, and answers lookups over them. Several list getters create and store an empty list
 * when the XML had none, while the rest return the field as is and may give null. Lookup methods
 * scan a list in order and return the first match. The default-selection methods also read ids
 * from the Defaults element, so that element must be present, with numeric advice ids, whenever
 * the list they scan is non-empty. State, messages and exception data come from FnnResponse.
 */
package com.albedor.android.mbanking.base.service.model;

import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.feature.payments.visieren.model.HolidayRules;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip elements that have no matching field instead of failing. The
 * root element must be named getPermissionAndDefaultResponse.
 */
@Root(name = "getPermissionAndDefaultResponse", strict=false)
public class PermissionAndDefaultResponse extends FnnResponse {

    private static final long serialVersionUID = 5056481935718219958L;

    @Element(required = false)
    private String advisorId;
    @Element(required = false)
    private String charset;
    @ElementList(inline = true, required = false)
    private List<AccountPermissions> accountPermissions;
    @ElementList(inline = true, required = false)
    private List<AdvicePermissions> advicePermissions;
    @ElementList(inline = true, required = false)
    private List<DepotPermissions> depotPermissions;
    /**
     * inline means the entries sit directly in the root element, with no wrapping list element;
     * each entry here must be named holidayRules.
     */
    @ElementList(entry = "holidayRules", inline = true, required = false)
    private List<HolidayRules> holidayRules;
    @ElementList(entry = "executionPeriodPermissions", inline = true, required = false)
    private List<ExecutionPeriod> executionPeriodPermissions;
    @ElementList(inline = true, required = false)
    private List<ChargeOptions> chargeOptions;
    /**
     * Read by the default-selection methods below; a response without it works only while their
     * lists are empty.
     */
    @Element(required = false)
    private Defaults defaults;
    @Element(required = false)
    private GeneralPermissions generalPermissions;
    @Element(required = false)
    private EBillOptions ebillOptions;
    @ElementList(entry = "blockingReasonPermissions", inline = true, required = false)
    private List<BlockingReasonPermission> blockingReasonPermissions;
    @ElementList(entry = "unblockingReasonPermissions", inline = true, required = false)
    private List<UnblockingReasonPermission> unblockingReasonPermissions;
    @ElementList(entry = "replacingVisecaReasonPermissions", inline = true, required = false)
    private List<ReplacingVisecaReasonPermissions> replacingVisecaReasonPermissions;

    /**
     * Replaces a null list with an empty one and stores it, so callers can iterate without a null
     * check, and items they add stay in this response.
     */
    public List<AccountPermissions> getAccountPermissions() {
        if (accountPermissions == null) {
            accountPermissions = new ArrayList<AccountPermissions>();
        }
        return accountPermissions;
    }

    public AccountPermissions getAccountPermissionsForAccountId(String accountId) {
        // Returns null when the list is missing, accountId fails StringUtils.isNotEmpty, or nothing matches. The
        // first matching entry wins.
        if (accountPermissions != null && StringUtils.isNotEmpty(accountId)) {
            for (AccountPermissions item : accountPermissions) {
                if (accountId.equals(item.getAccountId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Uses the lazy getter, so a missing list gives null instead of an exception; the first advice
     * whose name equals the argument wins.
     */
    public AdvicePermissions getAdviceByName(String name) {
        for (AdvicePermissions advice : getAdvicePermissions()) {
            if (advice.getName().equals(name)) {
                return advice;
            }
        }
        return null;
    }

    /**
     * Same scan, but returns the numeric id as text (id 12 gives "12"), and "" when no name
     * matches.
     */
    public String getAdviceIdByName(String name) {
        for (AdvicePermissions advice : getAdvicePermissions()) {
            if (advice.getName().equals(name)) {
                return String.valueOf(advice.getAdviceId());
            }
        }
        return "";
    }

    /**
     * Reads the field directly and parses adviceId on each comparison. A non-numeric id such as
     * "abc", or a null list, raises an exception that the catch turns into the "" result.
     */
    public String getAdviceNameById(String adviceId) {
        String name = "";
        try {
            for (AdvicePermissions advice : advicePermissions) {
                if (advice.getAdviceId() == Integer.parseInt(adviceId)) {
                    return advice.getName();
                }
            }
        } catch (Exception ex) {
            // Do nothing
        }
        return name;
    }

    public List<AdvicePermissions> getAdvicePermissions() {
        if (advicePermissions == null) {
            advicePermissions = new ArrayList<AdvicePermissions>();
        }
        return advicePermissions;
    }

    public String getAdvisorId() {
        return advisorId;
    }

    public List<BlockingReasonPermission> getBlockingReasonPermissions() {
        if (blockingReasonPermissions == null) {
            blockingReasonPermissions = new ArrayList<BlockingReasonPermission>();
        }
        return blockingReasonPermissions;
    }

    /**
     * Compares each int charge code as text, so code "5" matches 5 but "05" does not. Returns null
     * when the list is absent or nothing matches.
     */
    public ChargeOptions getChargeOption(String code) {
        if (chargeOptions == null) {
            return null;
        }
        for (ChargeOptions opt : chargeOptions) {
            if (Integer.toString(opt.getChargeCode()).equals(code)) {
                return opt;
            }
        }
        return null;
    }

    /**
     * Unlike the lazy getters, this may return null when the XML had no charge options.
     */
    public List<ChargeOptions> getChargeOptions() {
        return chargeOptions;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * unescapeJava turns Java-style escape text in charset, such as a backslash followed by n,
     * into the character it stands for.
     */
    public String getDecodedCharset() {
        return StringEscapeUtils.unescapeJava(charset);
    }

    /**
     * Parses the default advice id from defaults on every iteration and compares it with each
     * advice id. Defaults is read only when the list is non-empty, so it may be absent otherwise;
     * returns null when no id matches.
     */
    public AdvicePermissions getDefaultCreditAdvice() {
        for (AdvicePermissions advice : getAdvicePermissions()) {
            if (advice.getAdviceId() == Integer.parseInt(defaults.getDefaultAdviceForBeneficiaryAccount())) {
                return advice;
            }
        }
        return null;
    }

    /**
     * If no account id equals the default debit account id, falls back to the first account, so
     * null comes only from an empty list. While accounts are present, defaults must be set.
     */
    public AccountPermissions getDefaultDebitAccount() {
        for (AccountPermissions account : getAccountPermissions()) {
            if (account.getAccountId().equals(defaults.getDefaultDebitAccountId())) {
                return account;
            }
        }
        if (accountPermissions != null && accountPermissions.size() > 0) {
            return accountPermissions.get(0);
        }
        return null;
    }

    /**
     * Same scheme as getDefaultCreditAdvice, keyed on the default advice for the debit account,
     * with no first-entry fallback.
     */
    public AdvicePermissions getDefaultDebitAdvice() {
        for (AdvicePermissions advice : getAdvicePermissions()) {
            if (advice.getAdviceId() == Integer.parseInt(defaults.getDefaultAdviceForDebitAccount())) {
                return advice;
            }
        }
        return null;
    }

    public Defaults getDefaults() {
        return defaults;
    }

    public List<DepotPermissions> getDepotPermissions() {
        if (depotPermissions == null) {
            depotPermissions = new ArrayList<DepotPermissions>();
        }
        return depotPermissions;
    }

    /**
     * Unlike the account lookup, depotId is not checked. It is used only when the list exists, and
     * then it must be non-null because equals is called on it.
     */
    public DepotPermissions getDepotPermissionsForAccountId(String depotId) {
        if (depotPermissions != null) {
            for (DepotPermissions item : depotPermissions) {
                if (depotId.equals(item.getDepotId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public EBillOptions getEBillOptions() {
        return ebillOptions;
    }

    /**
     * Compares plain int period ids; returns null when the list is absent or no period has eId.
     */
    public ExecutionPeriod getExecutionPeriodById(int eId) {
        if (executionPeriodPermissions == null) {
            return null;
        }
        for (ExecutionPeriod e : executionPeriodPermissions) {
            if (e.getPeriodId() == eId) {
                return e;
            }
        }
        return null;
    }

    public List<ExecutionPeriod> getExecutionPeriodPermissions() {
        return executionPeriodPermissions;
    }

    public GeneralPermissions getGeneralPermissions() {
        return generalPermissions;
    }

    /**
     * Returns "" both when there are no rules and when no rule has the id, so callers cannot tell
     * those cases apart.
     */
    public String getHolidayRuleDescription(int holidayRuleId) {
        if (holidayRules == null) {
            return "";
        }
        for (HolidayRules holidayRule : holidayRules) {
            if (holidayRule.getHolidayRuleId() == holidayRuleId) {
                return holidayRule.getDescription();
            }
        }
        return "";
    }

    public List<HolidayRules> getHolidayRules() {
        return holidayRules;
    }

    public List<ReplacingVisecaReasonPermissions> getReplacingVisecaReasonPermissions() {
        return replacingVisecaReasonPermissions;
    }

    /**
     * Returns a copy of the execution period permissions without the last entry
     * if that entry has period id 5.
     *
     * @return list of execution periods
     */
    public List<ExecutionPeriod> getTrimmedExecutionPeriodPermissions() {
        // Works on a copy, so the stored list keeps all its entries. For example, ids 1, 3, 5 give
        // 1, 3; ids 5, 1 stay whole because only the last entry is checked; a null list gives an
        // empty one.
        List<ExecutionPeriod> trimmedPermissions = new ArrayList<ExecutionPeriod>();
        if (executionPeriodPermissions != null) {
            trimmedPermissions.addAll(executionPeriodPermissions);
        }

        int lastIndex = trimmedPermissions.size() - 1;
        if (lastIndex >= 0 && trimmedPermissions.get(lastIndex).getPeriodId() == 5) {
            trimmedPermissions.remove(lastIndex);
        }
        return trimmedPermissions;
    }

    /**
     * Gives the same "" result for an unknown account, an empty id and a null type.
     */
    public String getTypeForAccountId(String accountId) {
        AccountPermissions ap = getAccountPermissionsForAccountId(accountId);
        if (ap != null && ap.getType() != null) {
            return ap.getType();
        }
        return "";
    }

    /**
     * Returns a new empty list that is not stored, unlike the blocking-reason getter. The wildcard
     * type stops callers from adding entries through this reference.
     */
    public List<? extends ReasonPermission> getUnblockingReasonPermissions() {
        if (unblockingReasonPermissions == null) {
            return new ArrayList<UnblockingReasonPermission>();
        }
        return unblockingReasonPermissions;
    }

    /**
     * True only when the options exist, the activation flag is set and the version is exactly 3;
     * versions 2 and 4 both give false.
     */
    public boolean isLeonEBillsEnabled() {
        return ebillOptions != null && ebillOptions.isPaynetActivated() && ebillOptions.getPaynetVersion() == 3;
    }

    /**
     * Passing null is allowed; getAccountPermissions then creates a fresh empty list on its next
     * call.
     */
    public void setAccountPermissions(List<AccountPermissions> accountPermissions) {
        this.accountPermissions = accountPermissions;
    }

    public void setAdvicePermissions(List<AdvicePermissions> advicePermissions) {
        this.advicePermissions = advicePermissions;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setBlockingReasonPermissions(List<BlockingReasonPermission> blockingReasonPermissions) {
        this.blockingReasonPermissions = blockingReasonPermissions;
    }

    public void setChargeOptions(List<ChargeOptions> chargeOptions) {
        this.chargeOptions = chargeOptions;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setDefaults(Defaults defaults) {
        this.defaults = defaults;
    }

    public void setDepotPermissions(List<DepotPermissions> depotPermissions) {
        this.depotPermissions = depotPermissions;
    }

    public void setEBillOptions(EBillOptions ebillOptions) {
        this.ebillOptions = ebillOptions;
    }

    public void setGeneralPermissions(GeneralPermissions generalPermissions) {
        this.generalPermissions = generalPermissions;
    }

    /**
     * Convenience method to change the accounts EBill boolean flag for that account.
     */
    public void updateUseEbillFlagForAccountPermissions(String currentAccountId, boolean activate) {
        // Every entry with a matching id is updated, not just the first. An id failing StringUtils.isNotEmpty
        // changes nothing.
        if (accountPermissions != null && StringUtils.isNotEmpty(currentAccountId)) {
            for (AccountPermissions item : accountPermissions) {
                if (currentAccountId.equals(item.getAccountId())) {
                    item.setUseEbill(activate);
                }
            }
        }
    }

}
