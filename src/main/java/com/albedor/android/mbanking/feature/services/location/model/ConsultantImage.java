package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Image element of a consultant; no part of it is read yet.
 */
@Root(strict = false)
public class ConsultantImage implements Serializable {

}
