package ch.ellania.scanandpay;

import java.io.Serializable;

/**
 * Result of a {@link Scanner} scan.
 * <p>
 * This can either be a QR code or an ISR.
 */
public class ScannerObject implements Serializable {

}
