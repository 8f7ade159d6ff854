/*
 * Holds two public, mutable code-line strings, and both start as null.
 */
package ch.ellania.scanandpay;

public class CodeLines {
    public String codeLine;
    public String codeLine2;
}
