package com.mobile.android.banking.app.http;

import com.albedor.android.girders.core.network.http.model.Request;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * A request whose XML answer is read into one of the listed response models: each entry is a
 * model class and whether it is read strictly. The first model that fits the answer is taken.
 */
public class XmlRequest extends Request {

    private final List<ImmutablePair<Class<?>, Boolean>> responseModels = new ArrayList<>();

    public XmlRequest(final URI uri) {
        super(uri);
    }

    public List<ImmutablePair<Class<?>, Boolean>> getResponseModels() {
        return responseModels;
    }
}
