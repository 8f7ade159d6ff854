/*
 * Enumerates five response message states: info, warning, error, confirmation and no message.
 */
package com.albedor.android.mbanking.base.service.model;

public enum ResponseMessageState {

    ResponseMessageINFO,

    ResponseMessageWARNING,

    ResponseMessageERROR,

    ResponseMessageCONFIRMATION,

    ResponseMessageNOMESSAGE
}
