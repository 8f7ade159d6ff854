package com.albedor.android.mbanking.base.service.model;

import org.simpleframework.xml.Element;

/**
 * ReplacingVisecaReasonPermissions model.
 */
@Element(name = "replacingVisecaReasonPermissions")
public class ReplacingVisecaReasonPermissions extends ReasonPermission {

}
