/*
 * Binds the fields inherited from ReasonPermission to the blockingReasonPermissions element.
 */
package com.albedor.android.mbanking.base.service.model;

import org.simpleframework.xml.Element;

@Element(name = "blockingReasonPermissions")
public class BlockingReasonPermission extends ReasonPermission {

}
