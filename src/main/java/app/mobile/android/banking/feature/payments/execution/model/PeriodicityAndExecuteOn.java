package app.mobile.android.banking.feature.payments.execution.model;

import com.albedor.android.mbanking.base.utils.model.Tuple;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import app.client.android.banking.feature.payments.periodicity.PeriodicityUtils;

/**
 * The execution period of a standing order and the day it runs on: a day of the month for
 * monthly and longer periods ("1" to "31"), a weekday for weekly ones ("1" Monday to "7" Sunday).
 */
public class PeriodicityAndExecuteOn implements Serializable {

    private int periodId;
    private String periodicityDescription;
    private Tuple<String, String> selectedPeriodicity;
    private String executeOn;

    public PeriodicityAndExecuteOn(ExecutionPeriod executionPeriod) {
        setExecutionPeriod(executionPeriod);
    }

    public void setExecutionPeriod(ExecutionPeriod executionPeriod) {
        periodId = executionPeriod.getPeriodId();
        periodicityDescription = executionPeriod.getName();
        selectedPeriodicity = null;
        executeOn = null;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getPeriodicityDescription() {
        return periodicityDescription;
    }

    /**
     * The periodicities offered for the period: the period itself, keyed by its id.
     */
    public List<Tuple<String, String>> getPeriodicities() {
        List<Tuple<String, String>> periodicities = new ArrayList<>();
        periodicities.add(new Tuple<>(String.valueOf(periodId), periodicityDescription));
        return periodicities;
    }

    public void setSelectedPeriodicity(Tuple<String, String> periodicity) {
        selectedPeriodicity = periodicity;
    }

    /**
     * The key of the chosen periodicity, null before one is chosen.
     */
    public String getPeriodicity() {
        return selectedPeriodicity == null ? null : selectedPeriodicity.getKey();
    }

    public String getExecuteOn() {
        return executeOn;
    }

    public void setExecuteOn(String executeOn) {
        this.executeOn = executeOn;
    }

    public void setExecuteOnDayOfMonth(String dayOfMonth) {
        this.executeOn = dayOfMonth;
    }

    /**
     * The days the standing order can run on, each keyed and shown the same way for days of the
     * month, keyed by number and shown by name for weekdays.
     */
    public List<Tuple<String, String>> getExecuteOnOptions() {
        List<Tuple<String, String>> options = new ArrayList<>();
        if (PeriodicityUtils.isDayOfMonthBased(periodId)) {
            for (int day = 1; day <= 31; day++) {
                options.add(new Tuple<>(String.valueOf(day), String.valueOf(day)));
            }
        } else {
            String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
            for (int day = 1; day <= 7; day++) {
                options.add(new Tuple<>(String.valueOf(day), weekdays[day % 7 + 1]));
            }
        }
        return options;
    }
}
