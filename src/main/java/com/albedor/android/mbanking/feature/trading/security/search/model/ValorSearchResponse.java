/*
 * Root of a "getValorResponse" document, which Simple XML reads leniently: with strict off,
 * unknown elements and attributes are ignored. The search hits are inline ValorSearchList elements
 * directly under the root; because they are not required, the list is null when none are present.
 */
package com.albedor.android.mbanking.feature.trading.security.search.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "getValorResponse", strict = false)
public class ValorSearchResponse extends FnnResponse {

    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false)
    private List<ValorSearchList> valorSearchList;

    public List<ValorSearchList> getValorSearchList() {
        return valorSearchList;
    }

    public void setValorSearchList(List<ValorSearchList> valorSearchList) {
        this.valorSearchList = valorSearchList;
    }
}
