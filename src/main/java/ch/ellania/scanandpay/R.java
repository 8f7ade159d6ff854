package ch.ellania.scanandpay;

public final class R {
    private R() {}
}
