/*
 * Parses the demo backend's card and geo-blocking XML answers with Simple XML from the source
 * asset folder. It checks that the first card is a debit card with its limit and the second a
 * credit card, and that the region list has three entries.
 */
package com.albedor.android.mbanking.feature.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.cards.geoblocking.model.Region;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionsResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardSystem;
import com.albedor.android.mbanking.feature.cards.model.CardsResponse;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.util.List;

/**
 * The demo backend's card and geo-blocking answers parse into the cards models.
 */
public class CardsResponsesTest {

    /**
     * A relative path, so the module root must be the working directory for the files to be found.
     */
    private static final String MOCKS = "src/main/assets/responseMocks/";

    @Test
    public void cardsOverviewGivesDebitAndCreditCardWithLimits() throws Exception {
        List<Card> cards = new Persister().read(CardsResponse.class, new File(MOCKS + "get_cards_response.xml")).getCards();

        Card debit = cards.get(0);
        assertFalse(debit.isCreditCard());
        // The expected value goes through fromInt(2), so it follows that mapping if the mapping
        // changes.
        assertEquals(CardSystem.fromInt(2), debit.getCardSystem());
        assertEquals("08/27", debit.getCardExpiryDateForUi());
        // The limit amount is a string with two decimals and is compared as text.
        assertEquals("5000.00", debit.getMonthlyLimit().getAmount());
        assertTrue(cards.get(1).isCreditCard());
    }

    @Test
    public void geoBlockingGivesTheCardsRegions() throws Exception {
        List<Region> regions = new Persister().read(RegionsResponse.class, new File(MOCKS + "get_card_geoblocking_response.xml")).getRegions();

        assertEquals(3, regions.size());
        assertEquals("Europe", regions.get(0).getCardRegiFraudCountryName());
        // The third region is the one that is temporarily allowed.
        assertTrue(regions.get(2).isRegionTempAllowed());
    }
}
