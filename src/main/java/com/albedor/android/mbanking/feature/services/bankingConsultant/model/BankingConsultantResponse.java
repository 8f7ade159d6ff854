/*
 * Simple XML response model holding the consultant list. strict = false lets elements that are not
 * mapped here pass without error.
 */
package com.albedor.android.mbanking.feature.services.bankingConsultant.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.mobile.banking.client.feature.services.contact.model.ConsultantModel;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The customer's banking consultants.
 */
@Root(name = "getConsultantResponse", strict = false)
public class BankingConsultantResponse extends FnnResponse {

    /**
     * inline with entry "consultant" means the consultant elements sit directly under the root
     * with no wrapper element.
     */
    @ElementList(entry = "consultant", inline = true, required = false)
    private List<ConsultantModel> consultants;

    public List<ConsultantModel> getConsultants() {
        return consultants;
    }
}
