/*
 * Tests that the monthly limit view model checks the entered limit against a maximum before
 * sending it. A fake sender records each limit and reports back at once. The card comes from the
 * app's own mock cards response, parsed with Simple XML.
 */
package app.feature.cards.monthlylimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.cards.model.CardsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.LocaleHelper;
import app.mobile.banking.core.StringIds;

/**
 * The new monthly limit is sent only when it is not above the permitted maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyLimitViewModelTest {

    /**
     * Limits handed to the fake sender, in call order; an empty list means nothing was sent.
     */
    private final List<String> sentLimits = new ArrayList<>();

    private MonthlyLimitViewModel viewModel() throws Exception {
        LocaleHelper.persistLanguage(RuntimeEnvironment.getApplication(), "en", false);
        MonthlyLimitViewModel viewModel = new MonthlyLimitViewModel((cardId, limit, callback) -> {
            sentLimits.add(limit);
            // Invokes the callback with null as soon as the limit is recorded. The test that sends
            // a limit then expects saveSuccess to be true.
            callback.invoke(null);
        }, new Persister().read(CardsResponse.class,
                new File("src/main/assets/responseMocks/get_cards_response.xml")).getCards().get(0));
        // The tests treat 1000 as the upper bound and 500.00 CHF as the current limit, so 1500
        // lies above it and 800 within it.
        viewModel.initLimits("1000", new AmountAndCurrency("500.00", "CHF"));
        return viewModel;
    }

    @Test
    public void limitAboveTheMaximumIsRefused() throws Exception {
        MonthlyLimitViewModel viewModel = viewModel();
        viewModel.setInput("1500");
        viewModel.save();

        assertEquals(Integer.valueOf(StringIds.cardMonthlyLimitInvalid), viewModel.invalidErrorText().getValue());
        assertTrue(sentLimits.isEmpty());
        // A refused limit leaves the save result unset, not false.
        assertNull(viewModel.saveSuccess().getValue());
    }

    @Test
    public void limitWithinTheMaximumIsSent() throws Exception {
        MonthlyLimitViewModel viewModel = viewModel();
        viewModel.setInput("800");
        viewModel.save();

        assertEquals("800", sentLimits.get(0));
        assertEquals(Boolean.TRUE, viewModel.saveSuccess().getValue());
    }
}
