package com.albedor.android.mbanking.base.service.model;

import org.simpleframework.xml.Element;

/**
 * UnblockingReasonPermission model.
 */
@Element(name = "unblockingReasonPermissions")
public class UnblockingReasonPermission extends ReasonPermission {

}
